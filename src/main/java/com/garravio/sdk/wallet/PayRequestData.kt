/*
 * Pay request body that Moshi maps to and from JSON under the same key names; only the instalment
 * count may be null.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class PayRequestData(
    @Json(name = "grant") val grant: Grant,
    @Json(name = "tradeId") val tradeId: String,
    @Json(name = "paymentMethodUuid") val paymentMethodUuid: String,
    @Json(name = "amount") val amount: Int,
    @Json(name = "currency") val currency: String,
    @Json(name = "instalment")val instalment: Int?
)
