/*
 * Moshi model of wallet branding. Every field has a default, so ThemeData() gives a usable theme
 * with WalletColor's fallback colours.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import com.squareup.moshi.Json

data class ThemeData(
    @Json(name = "appName") val appName: String = "",
    @Json(name = "walletName") val walletName: String = "",
    @Json(name = "logo") val logoUrl: String = "",
    @Json(name = "color") val color: WalletColor = WalletColor(),
    @Json(name = "icon") val icon: WalletIcon = WalletIcon()
) : BaseResponse()
