/*
 * Reloads product cards, stores the recommendation A result on the adapter, and reports it to
 * analytics only when it holds at least one product.
 */
package tagcategory.handlers

import advertising.AnalyticsHolder
import com.torlanix.category.tagcategory.TagCategoryFragment
import tagcategory.model.RecommendAItem

/**
 * Set RecommendA state
 */
class RecommendAHandler(private val fragment: TagCategoryFragment) : (RecommendAItem) -> Unit {
    override fun invoke(recommendA: RecommendAItem) {
        fragment.productCardViewModel.loadProductCards()
        fragment.adapter.setRecommendA(recommendA)
        if (recommendA.result.products.isNotEmpty()) {
            AnalyticsHolder.provide().sendRecommend(recommendA.result)
        }
    }
}
