/*
 * Handles a tap on a recommended product: every tap is tracked, while the product page opens only
 * when the tap came from recommendation A.
 */
package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryFragment
import com.torlanix.data.model.recommendprodcut.RecommendProductTrackingInfo
import product.card.ProductCardState
import product.navigation.ProductPageLauncher
import product.tracking.RecommendTracker

class RecommendClickHandler(private val fragment: TagCategoryFragment) : (
    ProductCardState, RecommendProductTrackingInfo, Boolean
) -> Unit {
    override fun invoke(
        info: ProductCardState,
        trackingInfo: RecommendProductTrackingInfo,
        isRecommendA: Boolean
    ) {
        RecommendTracker.track(info, trackingInfo)
        // When the flag is false the click is only tracked, and nothing is launched here.
        if (isRecommendA) {
            val page = ProductPageLauncher.create(info.productId, false)
            page.launch(fragment.activity, null)
        }
    }
}
