/*
 * Appends the footer item to the adapter's list, first re-adding the adapter's stored
 * recommendation A item when one exists, then redraws the whole list.
 */
package tagcategory.handlers

import com.torlanix.category.tagcategory.TagCategoryFragment
import com.torlanix.category.tagcategory.addRecommendA
import tagcategory.model.FooterItem

/**
 * Load footer
 */
class FooterAppendHandler(private val fragment: TagCategoryFragment) : (Boolean) -> Unit {
    override fun invoke(showFooter: Boolean) {
        val adapter = fragment.adapter
        val recommendB = adapter.recommendAItem
        val items = adapter.items
        recommendB?.let {
            items.addRecommendA(it)
        }
        items.add(FooterItem)
        adapter.notifyDataSetChanged()
    }
}
