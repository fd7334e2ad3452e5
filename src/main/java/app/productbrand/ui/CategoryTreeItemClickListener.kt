package app.productbrand.ui

import brandstate.ProductBrandFilter
import categorytree.CategoryTreeItem

/**
 * Listener for category tree item clicks.
 * Forwards the item to the callback and its id to the filter.
 */
class CategoryTreeItemClickListener(
    private val onClick: (CategoryTreeItem) -> Unit,
    private val callbacks: ProductBrandFilter,
) : (CategoryTreeItem) -> Unit {
    override fun invoke(item: CategoryTreeItem) {
        // The caller's callback runs before the filter receives the new id.
        onClick.invoke(item)
        callbacks.onCategorySelected(item.id)
    }
}
