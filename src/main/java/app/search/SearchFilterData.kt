package app.search

import category.Category

/** The filters a search or category offers: how many products match and in which categories. */
data class SearchFilterData(
    val totalCount: Int = 0,
    val categories: List<Category> = emptyList(),
)
