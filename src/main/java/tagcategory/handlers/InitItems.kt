package tagcategory.handlers

import tagcategory.model.RecommendAItem
import tagcategory.model.TagItem

/**
 * Init Items
 */
data class InitItems(
    val tagCategoryItems: List<TagItem>,
    val recommendAItem: RecommendAItem?
)
