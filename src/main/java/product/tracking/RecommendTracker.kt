package product.tracking

import advertising.AnalyticsHolder
import com.torlanix.data.model.recommendprodcut.RecommendProductTrackingInfo
import product.card.ProductCardState

/** Tracks clicks on recommended products, with the source the recommendation came from. */
object RecommendTracker {
    @JvmStatic
    fun track(info: ProductCardState, trackingInfo: RecommendProductTrackingInfo) {
        AnalyticsHolder.provide().trackEvent(
            trackingInfo.sourceType,
            info.productId.toString(),
            info.name,
            trackingInfo.title,
            trackingInfo.sourceId,
            null
        )
    }
}
