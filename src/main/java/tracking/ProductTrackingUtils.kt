package tracking

import android.content.Context
import advertising.AnalyticsHolder
import badge.BadgeResult
import productcard.ProductCardEntity
import productcheck.CheckResult

/** Analytics events of the product cards, and the check of a page's purchase badges. */
object ProductTrackingUtils {
    fun trackProductCard(context: Context, productId: Int, shopId: Int, source: String) =
        AnalyticsHolder.getInstance().trackEvent("product_card", source, productId.toString(), null, shopId.toString(), null)

    /** A card could not be bought for lack of these badges. */
    fun trackBadges(context: Context, badges: List<String>) =
        AnalyticsHolder.getInstance().trackEvent("product_card_badges", badges.joinToString(","), null)

    /** A list of cards was shown. */
    fun trackItemList(context: Context, items: List<ProductCardEntity>) =
        AnalyticsHolder.getInstance().trackEvent("view_item_list", items.joinToString(",") { it.salePageId.toString() }, null)

    /** One card was seen, selected or added to the cart ([type]). */
    fun trackItem(context: Context, id: Int, value: Double, type: String) =
        AnalyticsHolder.getInstance().trackEvent("item_$type", id.toString(), null, null, value.toString(), null)

    /** The page's [badges] (null: its listing info is missing) against the member's [collection]. */
    fun compare(badges: List<String>?, collection: List<String>): CheckResult =
        when (val result = badge.ProductTrackingUtils.resolveBadges(badges, collection)) {
            BadgeResult.None -> CheckResult.Redirect
            BadgeResult.Promo -> CheckResult.Pass
            BadgeResult.Found -> CheckResult.PassWithNotice(badges!!.first { it in collection })
            is BadgeResult.Badges -> CheckResult.Message(result.badges.joinToString(", "))
        }
}
