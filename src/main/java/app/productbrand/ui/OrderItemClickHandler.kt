/*
 * Forwards a chosen sort mode to the sort state's onSelect.
 */
package app.productbrand.ui

import brandstate.ProductBrandSortState
import sorting.SortMode

class OrderItemClickHandler(private val callbacks: ProductBrandSortState) : (SortMode) -> Unit {
    override fun invoke(sortMode: SortMode) = callbacks.onSelect(sortMode)
}
