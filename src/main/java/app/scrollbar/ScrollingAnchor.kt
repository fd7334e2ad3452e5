/*
 * Draws a draggable scrollbar thumb beside a lazy list and keeps the thumb and the list in step in
 * both directions. ScrollingBarAnchor stores the measured track height in the controller and shows
 * a label banner while the thumb is dragged. It passes drag deltas to controller.moveTo.
 * ScrollingInteraction then reads the interaction state: in ScrollingBar it turns thumb offset
 * changes into an item index to scroll to, and otherwise it turns first-visible-item changes into
 * a thumb offset. The controller's offset, thumbHeight, visible, label, items, trackHeight and
 * visibleCount are the state that all of this shares.
 */
package app.scrollbar

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ip.ScrollBarController
import ip.ScrollingInteractionState

@Composable
fun ScrollBar(
    modifier: Modifier = Modifier,
    thumbHeight: Dp,
    thumbOffset: State<Float>,
    barWidth: Dp = 5.dp,
    onDragStart: () -> Unit,
    onDrag: (Float, Offset) -> Unit,
) {

    // The bar width in pixels sets both the thumb width and its corner radius, so the thumb has
    // fully rounded ends.
    val width = LocalDensity.current.run { barWidth.toPx() }

    // The touch area is always 15.dp wide, whatever barWidth is, and the thumb is drawn against
    // its right edge.
    Canvas(
        modifier = modifier
            .fillMaxHeight()
            .width(15.dp)
            .background(Color.Transparent)
            .pointerInput(Unit) {
                // Ending a drag and cancelling one both call onDragStart, which ScrollingBarAnchor
                // uses to hide the banner. Only the vertical delta and the pointer position are
                // passed on.
                detectDragGestures(
                    onDragEnd = { onDragStart() },
                    onDragCancel = { onDragStart() },
                    onDrag = { change, dragAmount ->
                        change.consume()
                        onDrag(dragAmount.y, change.position)
                    },
                )
            },
    ) {
        // thumbOffset is read inside the draw lambda, so a change in offset causes only a redraw
        // and not a recomposition.
        drawRoundRect(
            color = Color.Gray,
            topLeft = Offset(size.width - width, thumbOffset.value),
            size = Size(width, thumbHeight.toPx()),
            cornerRadius = CornerRadius(width, width),
        )
    }
}
@Composable
fun ScrollingBarAnchor(
    scrollBy: State<ScrollingInteractionState>,
    scrollBarController: ScrollBarController,
    lazyListState: () -> LazyListState,
    drivenByScrollbar: () -> Unit,
) {
    // The banner is shown only while dragging is flagged visible and the label has non-whitespace
    // text.
    val visible by remember {
        derivedStateOf {
            scrollBarController.visible.value && !scrollBarController.label.value.isBlank()
        }
    }

    Row(
        modifier = Modifier
            .fillMaxHeight()
            .onGloballyPositioned {
                // This runs after every layout pass, and the inequality check makes refresh run
                // only when the height really changes.
                val newHeight = it.size.height.toFloat()
                if (scrollBarController.trackHeight != newHeight) {
                    scrollBarController.trackHeight = newHeight
                    scrollBarController.refresh()
                }
            },
        horizontalArrangement = Arrangement.Start,
    ) {
        if (visible) {
            // The banner is centred on the thumb: with thumbHeight 100 and offset 40, it sits at
            // 90.
            BannerViewHolder(
                label = { scrollBarController.label.value},
                offset = {
                    scrollBarController.thumbHeight.value / 2 + scrollBarController.offset.value
                }
            )
        }

        // A drag moves the thumb only if it started on the thumb, meaning offset <= y <= offset +
        // thumbHeight (with offset 200 and height 80, y 250 hits and y 300 misses). After that,
        // visible stays true, so the drag keeps working when the finger slips off the thumb.
        ScrollBar(
            onDragStart = {
                scrollBarController.visible.value = false
            },
            onDrag = { dragAmount, position ->
                val y = position.y
                val value = scrollBarController.offset.value
                if (y >= value && value >= y - scrollBarController.thumbHeight.value) {
                    scrollBarController.visible.value = true
                    drivenByScrollbar()
                    scrollBarController.moveTo(scrollBarController.offset.value + dragAmount)
                } else if (scrollBarController.visible.value) {
                    drivenByScrollbar()
                    scrollBarController.moveTo(scrollBarController.offset.value + dragAmount)
                }
            },
            thumbHeight = with(LocalDensity.current) { scrollBarController.thumbHeight.value.toDp() },
            thumbOffset = scrollBarController.offset,
        )
    }

    // Emits no layout, only the effects that tie the list and the thumb together.
    ScrollingInteraction(
        state = scrollBy,
        controller = scrollBarController,
        offset = scrollBarController.offset,
        lazyListState = lazyListState
    )
}

@Composable
fun ScrollingInteraction(
    state: State<ScrollingInteractionState>,
    controller: ScrollBarController,
    offset: State<Float>,
    lazyListState: () -> LazyListState
) {
    when (state.value) {
        ScrollingInteractionState.ScrollingBar -> {
            // Maps the thumb position to an item index and scrolls the list there
            LaunchedEffect(offset.value) {
                val state = lazyListState()
                // The 20 removed here is the 20 the other branch adds, so the two mappings reverse
                // each other. For example, offset 120, maxOffset 500 and thumbHeight 100 give
                // 100/400 = 0.25, which with 40 items is index 10.
                val visibleTrackHeight = controller.offset.value - 20
                val maxTrackHeight = controller.maxOffset() - controller.thumbHeight.value
                val percent = visibleTrackHeight / maxTrackHeight
                val items = controller.items
                val clamp = (percent * items.size).toInt().coerceIn(0, items.lastIndex)
                controller.label.value = items[clamp].label()
                state.scrollToItem(clamp)
            }
        }

        else -> {
            // Moves the thumb to follow the first visible item of the list
            LaunchedEffect(lazyListState().firstVisibleItemIndex) {
                val state = lazyListState()
                // visibleCount is stored before the early return, so it is updated even when the
                // thumb cannot yet move.
                controller.visibleCount = state.layoutInfo.visibleItemsInfo.size
                if (controller.trackHeight == 0f || controller.items.isEmpty() || controller.thumbHeight.value == 0f) {
                    return@LaunchedEffect
                }
                val firstVisibleItemIndex = state.firstVisibleItemIndex
                val size = controller.items.size
                val clamp = firstVisibleItemIndex.toFloat().coerceIn(
                    0f,
                    controller.items.lastIndex.toFloat()
                )
                // The percent is measured over the reachable first positions: 50 items with 10
                // visible and first index 20 give 20/40 = 0.5. If every item fits, the thumb stays
                // at 20.
                val percent = if (size > controller.visibleCount) clamp / (size - controller.visibleCount) else 0f
                controller.moveTo(controller.maxOffset() * percent + 20)
            }
        }
    }
}
