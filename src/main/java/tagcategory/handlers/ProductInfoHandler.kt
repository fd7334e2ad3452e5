/*
 * Forwards a product card state to the adapter's selectItem with the remove flag off, the opposite
 * of ProductClickListener.
 */
package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryAdapter
import product.card.ProductCardState

class ProductInfoHandler(private val adapter: TagCategoryAdapter) :
    (ProductCardState) -> Unit {
    override fun invoke(info: ProductCardState) {
        adapter.selectItem(info, false)
    }
}
