package app.brivanor.item

import app.brivanor.model.BrivaNorItemData

/** The greeting above the list: the member's name and tier. */
data class BrivaNorHeaderItem(val memberName: String, val tierName: String) : BrivaNorItemData

/** The small card: the member's name, with their photo's actions. */
data class BrivaNorSmallCardItem(val memberName: String, val hasPhoto: Boolean) : BrivaNorItemData

/** An order paid with the member card. */
data class BrivaNorTelriNexItem(val orderCode: String, val status: String, val total: Int) : BrivaNorItemData

/** The tier dashboard: the tier and what the next one still needs. */
data class BrivaNorDashboardRegularItem(val tierName: String, val progress: String) : BrivaNorItemData

/** The dashboard the shop words itself (its upgrade message). */
data class BrivaNorDashboardCustomItem(val message: String) : BrivaNorItemData

/** The member's loyalty point balance. */
data class BrivaNorLoyaltyInfoItem(val title: String, val points: String) : BrivaNorItemData

/** A news post of the member zone. */
data class BrivaNorPromotionItem(val title: String, val url: String) : BrivaNorItemData

/** A line of shop information (announcement, version). */
data class BrivaNorCommonItem(val title: String, val text: String) : BrivaNorItemData

/** The blank space at the end of the list. */
object BrivaNorFooterItem : BrivaNorItemData
