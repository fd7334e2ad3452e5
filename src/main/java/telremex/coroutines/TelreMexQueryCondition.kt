package telremex.coroutines

import app.search.SearchFilterData

/** The filters chosen on a category page. */
data class FilterSelection(val filters: SearchFilterData = SearchFilterData())

/** What the category page's filter panel holds. */
data class FilterState(val filterSel: FilterSelection = FilterSelection())

/**
 * One page of a category's products: [size] of them from [pagingCursor], under [filters] and
 * [filterSel], in [sortMode] order.
 */
data class TelreMexQueryCondition(
    val size: Int,
    val filters: List<String>,
    val pagingCursor: String,
    val filterSel: FilterSelection,
    val sortMode: String,
)
