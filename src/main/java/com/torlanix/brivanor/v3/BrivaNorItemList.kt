/*
 * Turns the member zone's loaded sources into one flat list of rows for the screen. Each source is
 * read from a fixed index of the two result lists by a safe cast, and a row is added only when the
 * cast succeeds and its own check passes. Rows are appended in the order of the steps, not in the
 * order of the indices. The referral row comes from the wrapper passed in rather than from the
 * loads, and a footer closes the list.
 */
package com.torlanix.brivanor.v3

import android.content.Context
import announcement.AnnouncementInfo
import app.brivanor.item.BrivaNorCommonItem
import app.brivanor.item.BrivaNorDashboardCustomItem
import app.brivanor.item.BrivaNorDashboardRegularItem
import app.brivanor.item.BrivaNorFooterItem
import app.brivanor.item.BrivaNorLoyaltyInfoItem
import app.brivanor.item.BrivaNorPromotionItem
import app.brivanor.item.BrivaNorSmallCardItem
import app.brivanor.item.BrivaNorTelriNexItem
import app.brivanor.model.BrivaNorCardItem
import app.brivanor.model.BrivaNorItemData
import app.brivanor.model.BrivaNorSimpleItem
import app.brivanor.state.BrivaNorSettingItem
import api.coroutines.MemberInfo
import api.coroutines.RewardPointList
import app.referee.EmployeeReferralInfoWrapper
import com.torlanix.R
import com.torlanix.brivanor.v2.BrivaNorData
import com.torlanix.data.model.brivanor.AppVersionInfo
import com.torlanix.data.model.brivanor.MemberTier
import com.torlanix.data.model.brivanor.MemberZoneNews
import com.torlanix.data.model.brivanor.TotalBalancePointReturnCode
import com.torlanix.data.model.brivanor.TradesOrder
import com.torlanix.data.model.brivanor.VipShopMemberCard

/** Entries of the member zone that a row opens, by the name the shop gives them. */
internal const val ENTRY_LOYALTY_POINT = "LoyaltyPoint"
internal const val ENTRY_BARCODE = "Barcode"
internal const val ENTRY_MEMBER_CARD_MANAGER = "MemberCardManager"
internal const val ENTRY_MEMBER_SETTING = "MemberSetting"
internal const val ENTRY_VIP_BINDING = "VipBinding"
internal const val ENTRY_LINE_BINDING = "LineBinding"
internal const val ENTRY_REFEREE = "Referee"

/** The row of an employee who refers customers: their referral code, shown as a QR code. */
internal const val ENTRY_EMPLOYEE_REFERRAL = "EmployeeReferral"
internal const val ENTRY_INVOICE_CARRIER = "InvoiceCarrier"

/** A loyalty reward record of the CRM's list, by its id: the key is this prefix and the id. */
internal const val ENTRY_REWARD_POINT = "RewardPoint/"

/**
 * The member zone's rows from [BrivaNorViewModelV3]'s two loads: [zone] in the order of
 * loadBrivaNorFlow, [tier] in the order of loadTierInfoFlow. A source that failed is null and
 * gives no row.
 */
internal fun brivaNorItems(context: Context, zone: List<Any?>, tier: List<Any?>, referral: EmployeeReferralInfoWrapper): List<BrivaNorItemData> {
    // The list's order is the order of the steps below, so moving a step moves its row.
    val items = mutableListOf<BrivaNorItemData>()
    // Indexing reaches zone[16] and tier[4], so zone needs at least 17 entries and tier at least
    // 5. A shorter list throws, while an entry of another type only loses its row.
    val member = zone[0] as? BrivaNorData
    val info = zone[1] as? MemberInfo
    val card = zone[3] as? VipShopMemberCard
    // The card row needs both a member and a card code; a missing member or card name shows as
    // empty text.
    if (member != null && card?.cardCode != null) {
        items += BrivaNorCardItem(member.memberName.orEmpty(), card.cardName.orEmpty(), card.cardCode)
    }
    if (info != null) items += BrivaNorSmallCardItem(info.Name, info.PhotoUrl != null)
    (zone[4] as? MemberTier)?.let {
        // With no next tier the top-tier text is shown; otherwise the text is formatted with the
        // amount still needed and the next tier's name.
        val progress = if (it.nextName == null) context.getString(R.string.brivanor_top_tier)
        else context.getString(R.string.brivanor_tier_progress, it.amountToNext, it.nextName)
        items += BrivaNorDashboardRegularItem(it.name, progress)
    }
    (zone[2] as? String)?.takeIf { it.isNotEmpty() }?.let { items += BrivaNorDashboardCustomItem(it) }
    (tier[4] as? TotalBalancePointReturnCode)?.data?.let {
        items += BrivaNorLoyaltyInfoItem(context.getString(R.string.brivanor_loyalty_points), "%,.0f".format(it.totalBalancePoint ?: java.math.BigDecimal.ZERO))
    }
    (tier[2] as? Map<*, *>)?.forEach { (name, value) -> items += BrivaNorSettingItem(name.toString(), value.toString()) }
    (tier[3] as? List<*>)?.filterIsInstance<TradesOrder>()?.forEach { items += BrivaNorTelriNexItem(it.orderCode, it.status, it.total) }
    (zone[9] as? List<*>)?.forEach {
        when (it) {
            ENTRY_LOYALTY_POINT -> items += BrivaNorSimpleItem(ENTRY_LOYALTY_POINT, context.getString(R.string.brivanor_entry_loyalty), "")
            ENTRY_BARCODE -> items += BrivaNorSimpleItem(ENTRY_BARCODE, context.getString(R.string.brivanor_entry_barcode), card?.cardCode.orEmpty())
            ENTRY_MEMBER_CARD_MANAGER -> items += BrivaNorSimpleItem(ENTRY_MEMBER_CARD_MANAGER, context.getString(R.string.brivanor_entry_card_manager), "")
            ENTRY_MEMBER_SETTING -> items += BrivaNorSimpleItem(ENTRY_MEMBER_SETTING, context.getString(R.string.brivanor_entry_setting), "")
            ENTRY_VIP_BINDING -> items += BrivaNorSimpleItem(ENTRY_VIP_BINDING, context.getString(R.string.brivanor_entry_vip_binding), "")
            ENTRY_LINE_BINDING -> items += BrivaNorSimpleItem(ENTRY_LINE_BINDING, context.getString(R.string.brivanor_entry_line_binding), "")
            ENTRY_REFEREE -> items += BrivaNorSimpleItem(ENTRY_REFEREE, context.getString(R.string.brivanor_entry_referee), "")
            ENTRY_INVOICE_CARRIER -> items += BrivaNorSimpleItem(ENTRY_INVOICE_CARRIER, context.getString(R.string.brivanor_entry_invoice_carrier), "")
        }
    }
    (zone[13] as? RewardPointList)?.List?.forEach {
        // The key joins the prefix and the id, so reward id 42 gives the key "RewardPoint/42".
        items += BrivaNorSimpleItem(ENTRY_REWARD_POINT + it.RewardId, it.Description, context.getString(R.string.brivanor_reward_points, it.Point))
    }
    // The referral row is added only when hasReferee is true, and it shows the code.
    if (referral.hasReferee) items += BrivaNorSimpleItem(ENTRY_EMPLOYEE_REFERRAL, context.getString(R.string.brivanor_entry_referral), referral.refereeCode)
    (zone[8] as? VipShopMemberCard)?.cardName?.let { items += BrivaNorCommonItem(context.getString(R.string.brivanor_store_card), it) }
    (zone[12] as? AnnouncementInfo)?.takeIf { it.enabled == true }?.let {
        items += BrivaNorCommonItem(context.getString(R.string.brivanor_announcement), it.message.orEmpty())
    }
    (zone[11] as? AppVersionInfo)?.takeIf { it.isUpdateRequired }?.let {
        items += BrivaNorCommonItem(context.getString(R.string.brivanor_new_version, it.latestVersion), "")
    }
    (zone[16] as? List<*>)?.filterIsInstance<MemberZoneNews>()?.forEach { items += BrivaNorPromotionItem(it.title, it.url) }
    // The footer is added unconditionally, so even when every source failed the list holds this
    // one row.
    items += BrivaNorFooterItem
    return items
}
