package com.garravio.sdk.wallet

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse

/**
 * Response data for Stored Value endpoints.
 */
@StabilityInferred(parameters = 1)
data class StoredValueResponse(
    @Json(name = "paymentUrl") val paymentUrl: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "tradeId") val tradeId: String? = null,
    @Json(name = "walletTransactionId") val walletTransactionId: String? = null,
    @Json(name = "amount") val amount: Int = 0,
    @Json(name = "currency") val currency: String? = null,
    @Json(name = "target") val target: String? = null,
    @Json(name = "payFrom") val payFrom: String? = null,
) : BaseResponse()
