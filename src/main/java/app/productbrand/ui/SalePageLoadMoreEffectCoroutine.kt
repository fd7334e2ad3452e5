package app.productbrand.ui

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

// Effect body: loads more items when the grid reports that more are needed.
fun SalePageLoadMoreEffectCoroutine(loadMore: () -> Unit, loadMoreNeeded: State<Boolean>): suspend CoroutineScope.() -> Unit = {
    if (loadMoreNeeded.value) {
        // The flag is read once when the effect starts; later changes need a relaunch.
        loadMore()
    }
}
