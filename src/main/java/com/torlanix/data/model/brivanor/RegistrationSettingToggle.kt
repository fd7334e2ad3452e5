package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** Whether the shop asks new members for its registration fields. */
data class RegistrationSettingToggle(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: Boolean?,
)
