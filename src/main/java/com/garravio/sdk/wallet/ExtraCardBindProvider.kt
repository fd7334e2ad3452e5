/*
 * JSON model for an extra card binding provider: its button label, provider name and pay type.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class ExtraCardBindProvider(
    @Json(name = "buttonDisplayedName")
    val buttonDisplayedName: String,
    @Json(name = "provider")
    val provider: String,
    @Json(name = "payType")
    val payType: String,
)
