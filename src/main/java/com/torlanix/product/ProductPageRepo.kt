package com.torlanix.product

import api.coroutines.RecommendProduct
import result.ProductRecommendResult

/** What a product page loads besides its sale page: its recommendations and the products they list. */
class ProductPageRepo(context: ProductPageActivity) {
    val recommendBRepo = ProductPageRecommendBRepo(context)
    val recommendARepo = ProductPageRecommendARepo(context)
    var recommendBResult: ProductRecommendResult? = null
    var recommendAResult: ProductRecommendResult? = null
    val productListState = ProductListState()

    /** The recommended products, as the page's section shows them. */
    val sectionData: ProductListState get() = productListState

    /** The recommended products in the order they came, each sale page once. */
    class ProductListState {
        val items = ArrayList<RecommendProduct>()
        val products: List<RecommendProduct> get() = items

        /** Drops a product listed again after its first place. */
        fun refresh() {
            val seen = HashSet<Int>()
            items.retainAll { seen.add(it.salePageId) }
        }
    }
}
