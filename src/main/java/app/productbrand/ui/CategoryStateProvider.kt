/*
 * Supplies the sort state's current header info, reading the value again on every call rather than
 * caching it.
 */
package app.productbrand.ui

import brandstate.ProductBrandSortState
import ordering.ProductBrandHeaderInfo

class CategoryStateProvider(private val holder: ProductBrandSortState) : () -> ProductBrandHeaderInfo {
    override fun invoke(): ProductBrandHeaderInfo = holder.headerInfo.value
}
