/*
 * Adapts an item-based span function to an index-based one by looking up the item at that index in
 * the list.
 */
package app.productbrand.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import brandstate.ProductBrandItem

class ItemSpanLookup(
    private val itemSpan: (LazyGridItemSpanScope, ProductBrandItem) -> GridItemSpan,
    private val items: List<ProductBrandItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan {
        // The index must be within the list, otherwise get throws IndexOutOfBoundsException.
        val productBrandItem = items[index]
        return itemSpan.invoke(scope, productBrandItem)
    }
}
