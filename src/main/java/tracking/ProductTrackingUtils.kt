package tracking

import android.content.Context
import advertising.AnalyticsHolder

/** Analytics events of the product cards. */
object ProductTrackingUtils {
    fun trackProductCard(context: Context, productId: Int, shopId: Int, source: String) =
        AnalyticsHolder.getInstance().trackEvent("product_card", source, productId.toString(), null, shopId.toString(), null)

    /** A card could not be bought for lack of these badges. */
    fun trackBadges(context: Context, badges: List<String>) =
        AnalyticsHolder.getInstance().trackEvent("product_card_badges", badges.joinToString(","), null)
}
