package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryAdapter
import product.card.ProductCardState

class ProductInfoRemoveHandler(private val adapter: TagCategoryAdapter) :
    (ProductCardState) -> Unit {
    override fun invoke(info: ProductCardState) {
        // Forwards the card to the adapter with the remove flag on.
        adapter.selectItem(info, true)
    }
}
