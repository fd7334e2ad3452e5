package com.torlanix.brivanor.v2

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.brivanor.PersonalInfo

/** The member as the member zone greets them: name, card, tier and which personal info they keep. */
data class BrivaNorData(
    @SerializedName("MemberName") val memberName: String?,
    @SerializedName("CardName") val cardName: String?,
    @SerializedName("CardCode") val cardCode: String?,
    @SerializedName("TierName") val tierName: String?,
    @SerializedName("PersonalInfo") val personalInfo: PersonalInfo?,
)
