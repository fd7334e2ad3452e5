package com.garravio.sdk.wallet

import com.squareup.moshi.Json

/**
 * The signed-in wallet user: id and session token go with every user call, contact and phone
 * number receive the verification codes.
 */
data class UserAccount(
    @Json(name = "id") val id: String,
    @Json(name = "sessionToken") val sessionToken: String,
    @Json(name = "contact") val contact: String = "",
    @Json(name = "phoneNumber") val phoneNumber: String = "",
) {
    /** The id, under the name the pay code's calls use. */
    val userId: String get() = id
}
