package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** The privacy policy shown before LINE binding: its HTML, with the API's return code. */
data class LineBindingPrivacyPolicy(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: String?,
)
