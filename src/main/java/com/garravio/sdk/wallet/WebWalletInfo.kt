/*
 * Moshi model whose three string fields have no defaults, so each must be supplied.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class WebWalletInfo(
    @Json(name = "publishableKey") val publishableKey: String,
    @Json(name = "serverType") val serverType: String,
    @Json(name = "locale") val locale: String,
)
