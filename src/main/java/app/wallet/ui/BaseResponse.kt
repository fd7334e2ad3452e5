package app.wallet.ui

import com.squareup.moshi.Json

/**
 * Common part of the wallet API's response bodies: the server's message, when it sends one.
 */
open class BaseResponse {
    @Json(name = "message")
    var message: String? = null
}
