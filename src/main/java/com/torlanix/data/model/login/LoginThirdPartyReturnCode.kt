package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

/**
 * Whether a third-party account is a member: API3241 newly or already bound (with a session
 * token), API3242 registered elsewhere, API3243 authentication needed, API3249 an error.
 */
data class LoginThirdPartyReturnCode(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: Data?,
) {
    data class Data(
        @SerializedName("IsThirdPartyNewRegistered") val isThirdPartyNewRegistered: Boolean?,
        @SerializedName("Token") val token: String?,
    )
}
