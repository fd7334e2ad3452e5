package category

/**
 * A category page's first answer: its title, its child categories (shown as tabs when
 * [hasCategories]) under [parentCategoryId], and the cursor its products load from, null when it
 * has none. [isRefresh] marks an answer that replaces what the page shows.
 */
data class SalePageListResponse(
    val isRefresh: Boolean,
    val title: String?,
    val categories: List<Category>,
    val hasCategories: Boolean,
    val parentCategoryId: Int,
    val hasMore: String?,
)
