/*
 * Makes every brand item span the grid's full line, whatever the item, so each sits on its own
 * row.
 */
package app.productbrand.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import brandstate.ProductBrandItem

object MaxLineSpanItemsSpan : (LazyGridItemSpanScope, ProductBrandItem) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, item: ProductBrandItem): GridItemSpan =
        GridItemSpan(scope.maxLineSpan)
}
