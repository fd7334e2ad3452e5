/*
 * Holds hex colour strings that screens parse with Color.parseColor; the defaults are dark grey,
 * white and red.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class WalletColor(
    @Json(name = "primaryColor") val primaryColor: String = "#333333",
    @Json(name = "minorColor") val minorColor: String = "#ffffff",
    @Json(name = "highlightColor") val highlightColor: String = "#ff5353",
)
