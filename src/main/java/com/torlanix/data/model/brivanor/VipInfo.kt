package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** The member's VIP info as the shop sends it for the session's member. */
data class VipMemberDataRoot(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Message") val message: String?,
    @SerializedName("Data") val datum: VipInfoDatum?,
)

data class VipInfoDatum(
    @SerializedName("VipShopMemberCard") val vipShopMemberCard: VipShopMemberCard?,
    @SerializedName("VipMemberInfo") val vipMemberInfo: VipMemberInfo?,
)

/** Who the member is: their id, full name, birthday (yyyy-MM-dd) and kind of membership (Normal, Vip). */
data class VipMemberInfo(
    @SerializedName("MemberId") val memberId: Int,
    @SerializedName("FullName") val fullName: String?,
    @SerializedName("Birthday") val birthday: String? = null,
    @SerializedName("MemberType") val memberType: String? = null,
)

/** The member card: its name and the code that its barcode shows. */
data class VipShopMemberCard(
    @SerializedName("CardName") val cardName: String?,
    @SerializedName("CardCode") val cardCode: String?,
)
