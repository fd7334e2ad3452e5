package filter

import java.math.BigDecimal
import state.PagedState

/** A search as it stands: the price range of its results, the list loaded so far and its filters. */
data class SearchCondition(
    val minPrice: BigDecimal,
    val maxPrice: BigDecimal,
    val pagedState: PagedState,
    val filter: FilterOption,
)
