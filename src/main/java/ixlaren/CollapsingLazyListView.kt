package ixlaren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

/**
 * A grid of [columnCount] columns under a header ([content]) that collapses as the grid scrolls:
 * from [collapsingHeight] dp down to [collapsingStroke] dp. [content] gets the collapse progress
 * (0: open, 1: collapsed) and the grid's state; [onScroll] gets, on each change, where in px the
 * collapsing part of the header now ends. The grid starts below the whole header.
 */
@Composable
fun CollapsingLazyListView(
    modifier: Modifier = Modifier,
    collapsingStroke: Float,
    collapsingHeight: Float,
    onScroll: (Float) -> Unit,
    content: @Composable (State<Float>, LazyGridState) -> Unit,
    columnCount: Int,
    gridContent: LazyGridScope.() -> Unit,
) {
    val gridState = rememberLazyGridState()
    val density = LocalDensity.current
    val rangePx = with(density) { (collapsingHeight - collapsingStroke).coerceAtLeast(0f).dp.toPx() }
    val heightPx = with(density) { collapsingHeight.dp.toPx() }
    // The whole header's height at its tallest: the space the grid leaves above its items.
    val headerHeight = remember { mutableStateOf(0) }
    val collapsing = remember(rangePx) {
        derivedStateOf {
            when {
                rangePx <= 0f || gridState.firstVisibleItemIndex > 0 -> 1f
                else -> (gridState.firstVisibleItemScrollOffset / rangePx).coerceIn(0f, 1f)
            }
        }
    }
    LaunchedEffect(gridState, rangePx, heightPx) {
        snapshotFlow { heightPx - collapsing.value * rangePx }.collect { onScroll(it) }
    }
    Box(modifier) {
        LazyVerticalGrid(columns = GridCells.Fixed(columnCount), state = gridState) {
            item(span = FullSpanItemLambda, content = GridSpacerLambda(with(density) { headerHeight.value.toDp() }))
            gridContent()
        }
        Box(
            Modifier.fillMaxWidth().onSizeChanged {
                if (it.height > headerHeight.value) headerHeight.value = it.height
            },
        ) {
            content(collapsing, gridState)
        }
    }
}
