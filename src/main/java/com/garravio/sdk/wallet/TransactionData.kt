/*
 * Moshi response body holding an optional transaction code and an optional expiry in seconds.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse

data class TransactionData(
    @Json(name = "transactionCode") val transactionCode: String? = null,
    @Json(name = "expiredSeconds") val expiredSeconds: Int? = null
): BaseResponse()
