/*
 * Draws the brand page from the view model's brandInfo and productCards, which are read at the top
 * of the body and captured by every slot below. Effects keyed on values tie the page to the view
 * model: loadProdcutAttr runs again whenever the card list changes, and a share chooser opens when
 * shareContent becomes non-null. The layout is a top bar over a collapsing grid. The grid's items
 * are the banners, one count item, one AndroidView per card and a trailing spacer. Near the grid's
 * end, loadMore runs from an effect keyed on a derived near-end flag and on the card count, so
 * each new page that still leaves the list near its end triggers another load.
 */
package productbrandui

import android.content.Intent
import android.view.View
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.productbrand.ProductBrandViewModel
import app.productbrand.ui.AdsKeyExtractor
import app.productbrand.ui.CategoryStateProvider
import app.productbrand.ui.CategoryViewMode
import app.productbrand.ui.CollapsingBrandImage
import app.productbrand.ui.CollapsingProductBrandView
import app.productbrand.ui.GridSpanProvider
import app.productbrand.ui.ItemIdSelector
import app.productbrand.ui.ItemSpanLookup
import app.productbrand.ui.IsNearEndOfGridLambda
import app.productbrand.ui.LazyGridItemLambda
import app.productbrand.ui.MaxLineSpanItemsSpan
import app.productbrand.ui.PlaceableOffsetLambda
import app.productbrand.ui.ProductBrandPageLambda
import app.productbrand.ui.ProductBrandPageViewSingletons
import app.productbrand.ui.ProductBrandTabBarHeaderLambda
import app.productbrand.ui.ProductCardViewBuilder
import app.productbrand.ui.SalePageLoadMoreEffectCoroutine
import app.productbrand.ui.SingleItemSpan
import app.productbrand.ui.TelreMexItem
import app.productbrand.ui.ViewModelBinder
import event.HeaderEvent
import viewcache.ViewModelProvider2

/**
 * The header's full height in dp. It is passed both as the collapsing view's collapsingHeight and
 * as the brand picture's start height, so the two shrink from the same size.
 */
private const val HEADER_HEIGHT = 200f
/**
 * The height in dp that the brand picture shrinks to, and the starting value of the stroke state
 * handed to the collapsing view.
 */
private const val HEADER_STROKE = 56f

/**
 * The brand page: its top bar, the brand's picture collapsing as the list scrolls with the tab
 * bar (category, order, filter) below it, the brand's banners, the count of its sale pages and
 * their product cards, loading more near the list's end. [loadMore] loads the next page,
 * [loadProdcutAttr] has the cards read their states again, [openDrawer] answers the menu button.
 */
@Composable
fun BrandSalePageContent(
    imageUrl: String,
    viewModel: ProductBrandViewModel,
    openDrawer: () -> Unit,
    loadMore: () -> Unit,
    loadProdcutAttr: () -> Unit,
) {
    // Read once per composition; the grid, header and image slots all use this snapshot.
    val info = viewModel.brandInfo.value
    val cards = viewModel.productCards.value
    // One view mode, starting at Grid, is read by both GridSpanProvider and
    // ProductCardViewBuilder, so a card's span and its view follow the same mode.
    val viewMode = remember { mutableStateOf(CategoryViewMode.Grid) }
    // Kept across recompositions and handed to every card's view builder, so all cards share one
    // provider.
    val viewFactory = remember { ViewModelProvider2() }
    // The owners are captured here in composition, because ViewModelBinder takes them as plain
    // values when each card view updates.
    val owner = LocalViewModelStoreOwner.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val back = LocalOnBackPressedDispatcherOwner.current
    val stroke = remember { mutableStateOf(HEADER_STROKE.dp) }
    val context = LocalContext.current
    // Keyed on cards, so it runs after the first composition and again whenever the list changes,
    // letting the cards read their states after each page load.
    LaunchedEffect(cards) { loadProdcutAttr() }
    val share = viewModel.shareContent.value
    // The effect reruns only when share changes, so an equal share value that stays in the state
    // does not reopen the chooser; null does nothing.
    LaunchedEffect(share) {
        if (share != null) {
            // Missing parts are skipped: title "Sale" and a url give "Sale <url>", while a null
            // title gives the url alone.
            val text = listOfNotNull(share.title, share.url).joinToString(" ")
            context.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), share.title))
        }
    }

    // The top bar sits above the collapsing view, which fills the rest.
    Column {
        ProductBrandPageLambda(
            CategoryStateProvider(viewModel),
            { true },
            { true },
            { event ->
                when (event) {
                    // With no dispatcher owner, the safe calls make Back do nothing.
                    HeaderEvent.Back -> back?.onBackPressedDispatcher?.onBackPressed()
                    HeaderEvent.Share -> viewModel.share()
                    HeaderEvent.Menu -> openDrawer()
                }
            },
            0,
        ).invoke(currentComposer, 0)
        // The brand picture uses info.imageUrl when it is not empty. Otherwise it uses the passed
        // imageUrl, but only if it contains "://": an empty info url with "brand.png" gives null.
        CollapsingProductBrandView(
            modifier = Modifier.fillMaxSize(),
            collapsingStroke = stroke,
            collapsingHeight = HEADER_HEIGHT,
            collapsingBrandImage = { collapsing ->
                CollapsingBrandImage(
                    imageUrl = info.imageUrl.ifEmpty { imageUrl.takeIf { it.contains("://") } },
                    startHeight = HEADER_HEIGHT.dp,
                    endHeight = HEADER_STROKE.dp,
                    collapsingFactor = collapsing,
                )
            },
            stickyHeader = { _, _, offset ->
                Box(
                    Modifier.layout { measurable, constraints ->
                        val placeable = measurable.measure(constraints)
                        // The box grows by offset.value pixels, truncated by toInt, and is placed
                        // through PlaceableOffsetLambda with the same offset. For example, a 48 px
                        // header with offset 12.7 takes 60 px.
                        layout(placeable.width, placeable.height + offset.value.toInt(), placementBlock = PlaceableOffsetLambda(placeable, offset.value))
                    },
                ) {
                    // The tab bar shows the brand name and the view model's tab state over the
                    // same productCards state that the grid lists.
                    ProductBrandTabBarHeaderLambda(info.brandName, viewModel.tabState, viewModel, viewModel, viewModel.productCards)
                        .invoke(currentComposer, 0)
                }
            },
            loadMoreListener = { gridState ->
                val nearEnd = remember(gridState) { derivedStateOf(IsNearEndOfGridLambda(gridState)) }
                LaunchedEffect(nearEnd.value, cards.size, block = SalePageLoadMoreEffectCoroutine(loadMore, nearEnd))
            },
            gridContent = {
                val banners = info.banners
                @Suppress("UNCHECKED_CAST")
                items(
                    count = banners.size,
                    span = ItemSpanLookup(MaxLineSpanItemsSpan, banners),
                    contentType = { AdsKeyExtractor(banners[it]) },
                    itemContent = (LazyGridItemLambda(banners, info.brandId) as Any) as @Composable LazyGridItemScope.(Int) -> Unit,
                )
                item(span = SingleItemSpan) {
                    // The count item gets a lambda rather than a value, so it checks whether cards
                    // is empty when it runs, alongside totalCount.
                    TelreMexItem({ cards.isEmpty() }, viewModel.totalCount).invoke(this)
                }
                itemsIndexed(cards, key = ItemIdSelector, span = GridSpanProvider(viewMode)) { _, item ->
                    AndroidView(
                        factory = { context -> ProductCardViewBuilder(viewMode, viewFactory).invoke(context) as View },
                        update = ViewModelBinder(owner, lifecycleOwner, item),
                    )
                }
                item(span = SingleItemSpan, content = ProductBrandPageViewSingletons.spacerItemLambda)
            },
        )
    }
}
