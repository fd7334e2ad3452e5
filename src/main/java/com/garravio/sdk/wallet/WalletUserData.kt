package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import com.squareup.moshi.Json

/** The wallet user the server knows for the tokens sent, with the status that picks the first screen. */
data class WalletUserData(
    @Json(name = "id") val id: String,
    @Json(name = "sessionToken") val sessionToken: String,
    @Json(name = "contact") val contact: String = "",
    @Json(name = "phoneNumber") val phoneNumber: String = "",
    @Json(name = "status") val status: UserStatus? = null,
    @Json(name = "profile") val profile: UserProfile? = null,
) : BaseResponse() {
    fun account() = UserAccount(id, sessionToken, contact, phoneNumber)
}

/** What the wallet keeps of the user: [name], the e-invoice carrier the pay-offline page shows. */
data class UserProfile(@Json(name = "name") val name: String? = null)
