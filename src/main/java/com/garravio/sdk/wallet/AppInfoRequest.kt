package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/** What the web page asks the app for through getAppInfo (Wallet, User or CreditCardPage). */
data class AppInfoRequest(@Json(name = "type") val type: String?)
