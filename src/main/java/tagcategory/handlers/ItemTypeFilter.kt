/*
 * Predicate that matches only FooterItem entries; the companion holds one shared instance so
 * callers need not create a new filter each time.
 */
package tagcategory.handlers

import tagcategory.model.FooterItem
import tagcategory.model.TagCategoryItem

/**
 * Match FooterItem
 */
class ItemTypeFilter : (TagCategoryItem) -> Boolean {
    override fun invoke(item: TagCategoryItem): Boolean {
        return item is FooterItem
    }

    companion object {
        val instance = ItemTypeFilter()
    }

}
