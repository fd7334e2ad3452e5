package com.torlanix.data.model.brivanor

import com.google.gson.annotations.SerializedName

/** Whether the member's LINE account is bound to the shop. */
data class BindingLineMemberResult(@SerializedName("IsBinding") val isBinding: Boolean)

/** A member tier: its name, the next tier and the spend still missing for it. */
data class MemberTier(
    @SerializedName("Name") val name: String,
    @SerializedName("NextName") val nextName: String?,
    @SerializedName("AmountToNext") val amountToNext: Int,
)

/** The CRM's answer with the member's tier and card. */
data class CrmMemberTierData(
    @SerializedName("ReturnCode") val ReturnCode: String?,
    @SerializedName("Data") val Data: CrmMemberTier?,
)

data class CrmMemberTier(
    @SerializedName("MemberCardId") val MemberCardId: Int?,
    @SerializedName("TierName") val TierName: String?,
)

/** The shop's answer on whether the member zone shows loyalty points. */
data class LoyaltyPointSetting(@SerializedName("Data") val Data: LoyaltyPointSettingData)

data class LoyaltyPointSettingData(@SerializedName("IsShowLoyaltyPointInfo") val IsShowLoyaltyPointInfo: Boolean)

/** Which personal info item (e.g. Birthday) the member zone shows. */
data class PersonalInfo(@SerializedName("Detail") val detail: String?)

/** The personal info the member zone has loaded with the member. */
data class MemberPersonalInfoWrapper(val personalInfo: PersonalInfo?)

/** A news post of the member zone. */
data class MemberZoneNews(@SerializedName("Title") val title: String, @SerializedName("Url") val url: String)

/** An order paid with the member card. */
data class TradesOrder(
    @SerializedName("OrderCode") val orderCode: String,
    @SerializedName("Status") val status: String,
    @SerializedName("Total") val total: Int,
)

/** A store of the shop. */
data class MemberZoneStore(@SerializedName("StoreId") val storeId: Int, @SerializedName("StoreName") val storeName: String)

/** The newest app version and whether the running one must update. */
data class AppVersionInfo(
    @SerializedName("LatestVersion") val latestVersion: String,
    @SerializedName("IsUpdateRequired") val isUpdateRequired: Boolean,
)
