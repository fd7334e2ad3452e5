/*
 * Login intent response; all three fields are nullable and default to null.
 * VerifySmsDialogFragment reads loginIntentId and displayCellphone from it.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import app.wallet.ui.BaseResponse

data class LoginIntentData(
    @field:Json(name = "loginIntentId") val loginIntentId: String? = null,
    @field:Json(name = "multipassToken") val multipassToken: String? = null,
    @field:Json(name = "displayCellphone") val displayCellphone: String? = null
) : BaseResponse()
