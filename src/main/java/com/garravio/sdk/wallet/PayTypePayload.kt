package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/** What the add-card page is opened for: its mode and the pay type to add. */
data class PayTypePayload(
    @Json(name = "mode") val mode: String,
    @Json(name = "payType") val payType: String,
)
