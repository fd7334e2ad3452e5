package app.wallet.ui

import com.squareup.moshi.Json

/**
 * What every wallet response body carries besides its own fields: the server's message, and the
 * access token that a response header renews (copied in by WalletUtils.fetchResponse).
 */
abstract class BaseResponse {
    @Json(name = "message")
    var message: String? = null

    @Transient
    var accessToken: String? = null
}
