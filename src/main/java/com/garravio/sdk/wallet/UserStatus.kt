package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * The wallet user's status, which decides the first screen.
 */
enum class UserStatus {
    @Json(name = "Active") Active,
    @Json(name = "ActivationRequired") ActivationRequired,
    @Json(name = "VerificationRequired") VerificationRequired,
    @Json(name = "Restricted") Restricted,
    @Json(name = "Suspended") Suspended
}
