package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/** The signed-in user as the add-card page gets it: the access token and the user's id. */
data class CreditCardPageInfo(
    @Json(name = "token") val token: String,
    @Json(name = "userId") val userId: String,
)
