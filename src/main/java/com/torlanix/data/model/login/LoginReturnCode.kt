package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

/** The answer to a login: its return code and message, and the member's session token. */
data class LoginReturnCode(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: String?,
)
