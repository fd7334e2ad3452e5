package com.torlanix.category.tagcategory

import tagcategory.handlers.ItemTypeFilter
import tagcategory.model.RecommendAItem
import tagcategory.model.RecommendBWrapper
import tagcategory.model.TagCategoryItem

/** Puts [item] in place of any recommendation A of the list, before the footer when there is one. */
fun MutableList<TagCategoryItem>.addRecommendA(item: RecommendAItem) {
    removeAll { it is RecommendAItem }
    addBeforeFooter(item)
}

/** Puts [item] in place of any recommendation B of the list, before the footer when there is one. */
fun MutableList<TagCategoryItem>.addRecommendB(item: RecommendBWrapper) {
    removeAll { it is RecommendBWrapper }
    addBeforeFooter(item)
}

private fun MutableList<TagCategoryItem>.addBeforeFooter(item: TagCategoryItem) {
    val footer = indexOfFirst(ItemTypeFilter.instance)
    if (footer >= 0) add(footer, item) else add(item)
}
