/*
 * Lays out a two-column collapsing lazy grid and passes its layout and scroll results to the
 * caller's slots. Two remembered states link them: the measured pixel height of the list view goes
 * to the grid content, and the latest onScroll value goes to the sticky header. The header, brand
 * image and load-more listener are emitted in that order.
 */
package app.productbrand.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Dp
import ixlaren.CollapsingLazyListView

@Composable
fun CollapsingProductBrandView(
    modifier: Modifier,
    collapsingStroke: State<Dp>,
    collapsingHeight: Float,
    collapsingBrandImage: @Composable (collapsing: State<Float>) -> Unit,
    stickyHeader: @Composable (collapsing: State<Float>, gridState: LazyGridState, floatingCardOffset: State<Float>) -> Unit,
    loadMoreListener: @Composable (gridState: LazyGridState) -> Unit,
    gridContent: LazyGridScope.(headerImageHeight: State<Int>) -> Unit
) {
    // Holds 0 until the first layout pass reports a size; passing the State rather than its value
    // lets grid content read later heights.
    val headerImageHeight = remember { mutableStateOf(0) }
    // Overwritten on every onScroll call.
    val floatingCardOffset = remember { mutableStateOf(0f) }

    Box {
        CollapsingLazyListView(
            modifier = modifier.onGloballyPositioned { coordinate ->
                headerImageHeight.value = coordinate.size.height
            },
            collapsingStroke = collapsingStroke.value.value,
            collapsingHeight = collapsingHeight,
            onScroll = { floatingCardOffset.value = it },
            content = { collapsing, gridState ->
                stickyHeader(collapsing, gridState, floatingCardOffset)
                collapsingBrandImage(collapsing)
                loadMoreListener(gridState)
            },
            columnCount = 2,
            gridContent = { gridContent(headerImageHeight) }
        )
    }
}
