/*
 * Gives each product card its grid span from the current view mode.
 */
package app.productbrand.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.State
import productcard.ProductCardEntity

class GridSpanProvider(
    private val viewMode: State<CategoryViewMode>,
) : (LazyGridItemSpanScope, Int, ProductCardEntity) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int, item: ProductCardEntity): GridItemSpan {
        // Grid puts a card in one span so several share a row, while List and Big take the whole
        // row; for example, a maxLineSpan of 2 gives span 2.
        val spanCount = if (viewMode.value == CategoryViewMode.Grid) 1 else scope.maxLineSpan
        return GridItemSpan(spanCount)
    }
}
