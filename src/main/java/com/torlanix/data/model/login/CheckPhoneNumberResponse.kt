package com.torlanix.data.model.login

import com.google.gson.annotations.SerializedName

/** What the shop knows of a phone number: whether it is a valid number and whether a member has it. */
data class CheckPhoneNumberResponse(
    @SerializedName("IsValid") val isValid: Boolean,
    @SerializedName("IsRegistered") val isRegistered: Boolean,
)
