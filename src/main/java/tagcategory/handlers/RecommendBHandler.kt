/*
 * Stores recommendation B on the adapter, then adds recommendation A, if the adapter holds one,
 * and B to the item list before a full redraw. Analytics receives B only when it has products.
 */
package tagcategory.handlers

import advertising.AnalyticsHolder
import com.torlanix.category.tagcategory.TagCategoryFragment
import com.torlanix.category.tagcategory.addRecommendA
import com.torlanix.category.tagcategory.addRecommendB
import tagcategory.model.RecommendBWrapper

/**
 * Set RecommendB state
 */
class RecommendBHandler(private val fragment: TagCategoryFragment) :
    (RecommendBWrapper) -> Unit {
    override fun invoke(recommendB: RecommendBWrapper) {
        fragment.productCardViewModel.loadProductCards()
        fragment.adapter.recommendBWrapper = recommendB
        // Recommendation A is read from the adapter, where ItemsStateHandler or RecommendAHandler
        // may have stored it, and is added to the items only when it is not null.
        val recommendA = fragment.adapter.recommendAItem
        recommendA?.let {
            fragment.adapter.items.addRecommendA(it)
        }
        fragment.adapter.items.addRecommendB(recommendB)
        fragment.adapter.notifyDataSetChanged()
        if (recommendB.result.products.isNotEmpty()) {
            AnalyticsHolder.provide().sendRecommend(recommendB.result)
        }
    }
}
