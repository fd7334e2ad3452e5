/*
 * Applies the initial list data: it reloads product cards, stores recommendation A on the adapter
 * when present, then replaces the adapter's items with the tag category list.
 */
package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryFragment

class ItemsStateHandler(private val fragment: TagCategoryFragment) : (InitItems) -> Unit {
    override fun invoke(initItems: InitItems) {
        fragment.productCardViewModel.loadProductCards()
        initItems.recommendAItem?.let {
            fragment.adapter.setRecommendA(it)
        }
        fragment.adapter.setItems(initItems.tagCategoryItems)
    }
}
