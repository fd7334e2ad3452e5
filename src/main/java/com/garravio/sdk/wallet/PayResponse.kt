/*
 * Moshi model of a payment response that extends BaseResponse. Each field is bound to its JSON key
 * through @Json.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse
import app.wallet.ui.PayTypeData

/**
 * Only paymentUrl, payTypeData and finishedAt are nullable; every other field is declared non-null
 * with no default.
 */
data class PayResponse(
    @field:Json(name = "paymentUrl") val paymentUrl: String?,
    @field:Json(name = "status") val status: String,
    @field:Json(name = "tradeId") val tradeId: String,
    @field:Json(name = "amount") val amount: Int,
    @field:Json(name = "currency") val currency: String,
    @field:Json(name = "paymentMethodUuid") val paymentMethodUuid: String,
    @field:Json(name = "walletTransactionId") val walletTransactionId: String,
    @field:Json(name = "payType") val payType: String,
    @field:Json(name = "payTypeData") val payTypeData: PayTypeData?,
    @field:Json(name = "finishedAt") val finishedAt: String?,
    @field:Json(name = "redirectUrl") val redirectUrl: String
) : BaseResponse()
