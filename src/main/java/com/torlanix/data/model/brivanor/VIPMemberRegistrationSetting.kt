package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** The answer carrying the fields a new member fills in at registration. */
data class VIPMemberRegistrationSetting(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val data: RegistrationSettingMemberData?,
)

data class RegistrationSettingMemberData(
    @SerializedName("RegistrationSettingMember") val registrationSettingMember: List<RegistrationSettingItem>?,
)

/** One registration field: its column, its name and whether it must be filled. */
data class RegistrationSettingItem(
    @SerializedName("ColumnName") val columnName: String,
    @SerializedName("DisplayName") val displayName: String?,
    @SerializedName("IsRequired") val isRequired: Boolean,
)
