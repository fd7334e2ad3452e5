package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * The passcode rules the server checks; each flag is true when the rule is met.
 */
data class PasscodeValidateSetting(
    @Json(name = "hasNoRepeatNumber") val hasNoRepeatNumber: Boolean = true,
    @Json(name = "hasNoConsecutiveNumber") val hasNoConsecutiveNumber: Boolean = true,
    @Json(name = "hasNoPhoneNumber") val hasNoPhoneNumber: Boolean = true,
)
