/*
 * Login response read by Moshi, with a required multipass token and verified flag.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse

data class LoginData(
    @field:Json(name = "multipassToken") val multipassToken: String,
    @field:Json(name = "verified") val verified: Boolean
) : BaseResponse()
