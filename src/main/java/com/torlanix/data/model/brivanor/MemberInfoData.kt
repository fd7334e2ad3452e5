package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** The answer with a member's info: their membership cards. */
class MemberInfoData(
    @SerializedName("ReturnCode") val returnCode: String?,
    @SerializedName("Data") val data: MemberCardInfo?,
)

class MemberCardInfo(@SerializedName("MembershipCards") val membershipCards: List<MembershipCard>?)

/** One of the member's cards: its code, its kind (card meta), whether it is the default and an online card. */
class MembershipCard(
    @SerializedName("MembershipCardCode") val membershipCardCode: String,
    @SerializedName("CardMetaId") val cardMetaId: Int,
    @SerializedName("IsDefault") val isDefault: Boolean,
    @SerializedName("IsOnline") val isOnline: Boolean,
)

/** The answer with the shop's card kinds. */
class MembershipCardMeta(@SerializedName("Data") val data: List<CardMeta>?)

class CardMeta(
    @SerializedName("Id") val id: Int,
    @SerializedName("Title") val title: String?,
    @SerializedName("ImageUrl") val imageUrl: String?,
)
