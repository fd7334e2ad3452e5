/*
 * Moshi passcode error detail; retryLimit and attemptsCount default to null when missing.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json
import walletui.ErrorDetail

data class PasscodeEnterErrorData(
    @field:Json(name = "retryLimit")
    val retryLimit: Int? = null,
    @field:Json(name = "attemptsCount")
    val attemptsCount: Int? = null,
) : ErrorDetail
