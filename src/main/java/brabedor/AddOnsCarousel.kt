/*
 * Draws a horizontal row of add-on product cards spaced 10dp apart. Each card is a classic Android
 * view, made by AddOnsViewFactory and bound by ViewBinder. A see-all tile is added at the end when
 * only some of the items are shown.
 */
package brabedor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import productcard.ProductCardEntity
import viewcollection.ViewModelProvider2

@Composable
fun AddOnsCarousel(
    position: Int,
    allItemsCount: Int,
    products: List<ProductCardEntity>,
    viewCollection: ViewModelProvider2,
    storeOwner: ViewModelStoreOwner?,
    onClick: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Falls back to the composition's store owner when none is passed; ViewBinder skips binding if
    // both are null.
    val viewModelStoreOwner = storeOwner ?: LocalViewModelStoreOwner.current

    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Items are keyed by salePageId, so two products with the same salePageId break the row's
        // unique-key rule.
        itemsIndexed(
            items = products,
            key = ProductKey,
        ) { _, product ->
            AndroidView(
                factory = AddOnsViewFactory(viewCollection, position),
                update = ViewBinder(viewModelStoreOwner, lifecycleOwner, product),
            )
        }

        // For example, 8 add-ons with 5 loaded shows the see-all tile, while 5 of 5 hides it.
        if (allItemsCount != products.size) {
            item {
                with(SeeAllItem(onClick)) { Content() }
            }
        }
    }
}
