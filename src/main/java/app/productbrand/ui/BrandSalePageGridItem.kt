/*
 * Renders the sale page header as a composable grid item, passing through the constructor's
 * keyword, tab state, sort state and filter callbacks.
 */
package app.productbrand.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import app.productbrand.ProductBrandViewModel
import brandstate.ProductBrandFilter
import brandstate.ProductBrandSortState
import brandstate.ProductBrandTabState

class BrandSalePageGridItem(
    private val viewModel: ProductBrandViewModel,
    private val callbacks: ProductBrandFilter,
    private val state: ProductBrandTabState,
    private val items: ProductBrandSortState,
    private val keyword: String,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        // No ads loader is given here, and hasContent is a HasSalePagesCheck that reads the view
        // model's items each time it is called, so it reports the current list rather than a
        // snapshot.
        BrandSalePageHeader(
            adsViewHolderLoader = null,
            keyword = keyword,
            state = state,
            items = items,
            callbacks = callbacks,
            hasContent = HasSalePagesCheck(viewModel),
        )
    }
}
