package app.productbrand.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.main.R
import brandheader.ProductBrandHeaderInfo
import brandstate.ProductBrandFilter
import brandstate.ProductBrandItem
import brandstate.ProductBrandSortState
import brandstate.ProductBrandTabState
import categorytree.CategoryTreeItem
import event.HeaderEvent
import sorting.SortMode

/** Maps one item of a list to what its row shows. */
typealias ItemRenderer = (Any?) -> Any?

/** The title of each order, as the order sheet and the page's header name it. */
internal val SortMode.titleRes: Int
    get() = when (this) {
        SortMode.Newest -> R.string.sort_newest
        SortMode.PriceLowToHigh -> R.string.sort_price_low_to_high
        SortMode.PriceHighToLow -> R.string.sort_price_high_to_low
    }

/**
 * Runs a composable from the page's compiled lambdas, which hold the composer themselves.
 */
@Suppress("UNCHECKED_CAST")
private fun compose(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    ((content as Any) as (Composer, Int) -> Unit).invoke(composer, changed)

/**
 * The brand page's list header: the category button, the order button (while there are products
 * to order) and the filter button; an ads row above them when [adsViewHolderLoader] is given.
 */
@Composable
fun BrandSalePageHeader(
    adsViewHolderLoader: (@Composable () -> Unit)?,
    keyword: String,
    state: ProductBrandTabState,
    items: ProductBrandSortState,
    callbacks: ProductBrandFilter,
    hasContent: () -> Boolean,
) {
    val activity = LocalContext.current as AppCompatActivity
    Column {
        adsViewHolderLoader?.invoke()
        Row(Modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            CategoryTreeContentComposable(callbacks, enabled = true, onClick = {})
            Spacer(Modifier.weight(1f))
            if (hasContent()) {
                TextButton(onClick = OrderSheetLauncher({ state.count() > 0 }, activity, items.headerInfo.value, OrderItemClickHandler(items))) {
                    Text(stringResource(items.headerInfo.value.orderType.titleRes))
                }
            }
            BrandTelreMexComposable(keyword, state, columns = 2, isEmpty = { !hasContent() })
        }
    }
}

/** The filter button, with the number of filters picked; off while there is nothing to filter. */
@Composable
fun BrandFilterButton(keyword: String, state: ProductBrandTabState, columns: Int, isEmpty: () -> Boolean) {
    val activity = LocalContext.current as AppCompatActivity
    val count = state.count()
    TextButton(
        onClick = BrandFilterSheetLauncher(keyword, columns, state, activity),
        enabled = AnyTrueOrPositiveCount({ !isEmpty() }, state).invoke(),
    ) {
        Text(if (count > 0) stringResource(R.string.brand_filter_count, count) else stringResource(R.string.brand_filter))
    }
}

/** The category button: opens the category tree; a pick goes to [onClick] and the filter. */
@Composable
fun CategoryTreeButton(callbacks: ProductBrandFilter, enabled: Boolean, onClick: (CategoryTreeItem) -> Unit) {
    val activity = LocalContext.current as AppCompatActivity
    TextButton(onClick = CategoryTreeSheetLauncher(activity, onClick, callbacks), enabled = enabled) {
        Text(stringResource(R.string.brand_category))
    }
}

/** How many sale pages the list holds, or that it holds none. */
@Composable
fun SalePageCountTitle(isEmpty: Boolean, count: Int) {
    Text(
        if (isEmpty) stringResource(R.string.brand_no_products) else stringResource(R.string.brand_sale_page_count, count),
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    )
}

/** A banner of the brand [title] (its id). */
fun ProductBrandCard(title: String, item: ProductBrandItem, composer: Composer, changed: Int) =
    compose(composer, changed) { ProductBrandAdsBanner(title, item) }

/** The brand's name over the list header (category, order and filter). */
fun ProductBrandTabBar(
    modifier: Modifier?,
    brandName: String,
    tabState: ProductBrandTabState,
    filterState: ProductBrandFilter,
    sortState: ProductBrandSortState,
    showSort: () -> Boolean,
    composer: Composer,
    changed: Int,
    default: Int,
) = compose(composer, changed) {
    Column(modifier ?: Modifier) {
        Text(brandName, Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
        BrandSalePageHeader(null, tabState.filterConfig().keyword, tabState, sortState, filterState, showSort)
    }
}

/**
 * The page's top bar while [showHeader]: back, the list's order and share, and at its end the
 * menu button while [showFooter]; [headerContent] gets the taps.
 */
fun ProductBrandPage(
    content: () -> ProductBrandHeaderInfo,
    showHeader: () -> Boolean,
    showFooter: () -> Boolean,
    headerContent: (HeaderEvent) -> Unit,
    composer: Composer,
    changed: Int,
) = compose(composer, changed) {
    if (showHeader()) {
        SectionRow(
            leadingContent = {
                TextButton(onClick = { headerContent(HeaderEvent.Back) }) { Text(stringResource(R.string.brand_back)) }
                Text(stringResource(content().orderType.titleRes))
            },
            modifier = Modifier.fillMaxWidth(),
            trailingContent = {
                TextButton(onClick = { headerContent(HeaderEvent.Share) }) { Text(stringResource(R.string.brand_share)) }
                if (showFooter()) {
                    TextButton(onClick = { headerContent(HeaderEvent.Menu) }) { Text(stringResource(R.string.brand_menu)) }
                }
            },
        )
    }
}

@Composable
private fun SectionRow(
    leadingContent: @Composable () -> Unit,
    modifier: Modifier,
    trailingContent: @Composable (() -> Unit)?,
) {
    Row(modifier, verticalAlignment = Alignment.CenterVertically) {
        leadingContent()
        Spacer(Modifier.weight(1f))
        trailingContent?.invoke()
    }
}

/** A row: [leadingContent] at the start, [trailingContent] (if any) at the end. */
fun ProductBrandSection(
    leadingContent: @Composable () -> Unit,
    modifier: Modifier,
    trailingContent: @Composable (() -> Unit)?,
    composer: Composer,
    changed: Int,
    default: Int,
) = compose(composer, changed) { SectionRow(leadingContent, modifier, trailingContent) }
