/*
 * Handles a card selection by passing the card's state to the adapter's selectItem with isRemove
 * set to true.
 */
package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryAdapter
import productcard3.ItemSelectionCallback
import product.card.ProductCardState

class ProductClickListener(private val fragmentAdapter: TagCategoryAdapter) : ItemSelectionCallback {
    override fun onItemSelected(position: Int, info: ProductCardState) {
        fragmentAdapter.selectItem(info = info, isRemove = true)
    }
}
