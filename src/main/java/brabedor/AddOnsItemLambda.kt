/*
 * Supplies the content for one index of a lazy row. It looks up the item, picks horizontal padding
 * from the item's position, and hosts an Android view. AddOnsViewFactory builds that view, and
 * ViewBinder binds the item to it.
 */
package brabedor

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import productcard.ProductCardEntity
import viewmodelprovider.ViewModelProvider2

/**
 * Item content of the add-ons carousel: the first item gets start padding, the last one end padding.
 */
class AddOnsItemLambda(
    private val items: List<ProductCardEntity>,
    private val allItems: List<ProductCardEntity>,
    private val listState: ViewModelProvider2,
    private val position: Int,
    private val storeOwner: ViewModelStoreOwner,
    private val lifecycleOwner: LifecycleOwner,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Indexing throws if index is outside items, so callers must pass only valid indices of
        // items.
        val item = items[index]
        var paddingStart = 0.dp
        var paddingEnd = 0.dp
        // Because this is else-if, a one-element list gets only start padding. The end check uses
        // allItems.size, not items.size: with 5 entries in allItems, index 4 gets 16.dp of end
        // padding.
        if (index == 0) {
            paddingStart = 16.dp
        } else if (index == allItems.size - 1) {
            paddingEnd = 16.dp
        }
        // The factory creates the view, and update binds item to it using the given owners.
        AndroidView(
            factory = AddOnsViewFactory(listState, position),
            modifier = Modifier
                .padding(paddingStart, 0.dp, paddingEnd, 0.dp)
                .width(120.dp),
            update = ViewBinder(storeOwner, lifecycleOwner, item)
        )
    }
}
