package com.torlanix.data.model.brivanor.presentvalidation

import com.google.gson.annotations.SerializedName

/** Whether the member can still get the shop's present for an occasion, and what it is. */
data class MemberPresentValidation(
    @SerializedName("IsValid") val isValid: Boolean,
    @SerializedName("PresentName") val presentName: String?,
)
