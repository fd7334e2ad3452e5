package app.productbrand.ui

import androidx.compose.foundation.lazy.grid.LazyGridState

/**
 * Whether the grid is scrolled close enough to its end to load more items.
 */
class IsNearEndOfGridLambda(
    private val gridState: LazyGridState
) : () -> Boolean {
    override fun invoke(): Boolean {
        val fastScrollFactor = 1.5
        val visibleCount = gridState.layoutInfo.visibleItemsInfo.size
        val firstVisible = gridState.firstVisibleItemIndex
        val totalItems = gridState.layoutInfo.totalItemsCount
        // Looks ahead 1.5 screens of items. For example, first 11 and 6 visible gives 11 + 9 = 20
        // ≥ 20 items. An empty grid gives 0 ≥ 0 and counts as near the end.
        return (firstVisible + visibleCount * fastScrollFactor) >= totalItems
    }
}
