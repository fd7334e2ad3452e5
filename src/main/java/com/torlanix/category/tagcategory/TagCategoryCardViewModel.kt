package com.torlanix.category.tagcategory

import androidx.lifecycle.ViewModel
import product.card.ProductCardState
import tagcategory.model.RecommendAItem
import tagcategory.model.RecommendBWrapper
import tagcategory.model.TagCategoryItem
import tagcategory.model.TagItem

/**
 * The product cards of the page by sale page id: those of the list and of its recommendations.
 */
class TagCategoryCardViewModel : ViewModel() {

    var source: () -> List<TagCategoryItem> = { emptyList() }

    var cards: Map<Int, ProductCardState> = emptyMap()
        private set

    /** Reads the cards again from [source]; a product listed twice keeps its first card. */
    fun loadProductCards() {
        val loaded = LinkedHashMap<Int, ProductCardState>()
        source().forEach { item ->
            when (item) {
                is TagItem -> loaded.putIfAbsent(item.state.productId, item.state)
                is RecommendAItem -> item.result.products.forEach { loaded.putIfAbsent(it.salePageId, ProductCardState(it.salePageId, it.title)) }
                is RecommendBWrapper -> item.result.products.forEach { loaded.putIfAbsent(it.salePageId, ProductCardState(it.salePageId, it.title)) }
                else -> Unit
            }
        }
        cards = loaded
    }
}
