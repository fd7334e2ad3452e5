/*
 * Reloads product cards through the fragment's view model whenever a refresh signal arrives,
 * whatever its value.
 */
package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryFragment

class ProductCardRefreshHandler(private val fragment: TagCategoryFragment) : (Boolean) -> Unit {
    override fun invoke(refreshSignal: Boolean) {
        fragment.productCardViewModel.loadProductCards()
    }
}
