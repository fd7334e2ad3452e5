/*
 * Turns a horizontal drag on a pointer scope into a one-step selection change. Each drag event is
 * consumed and records its direction in isDragging. When the drag ends, the last recorded
 * direction decides whether the next or the previous index is selected, and nothing happens at
 * either end of the list.
 */
package app.wallet.ui

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope

internal class HorizontalDragHandler(
    private val selectedIndex: Int,
    private val items: List<Any>,
    private val onItemSelected: (Int) -> Unit,
    private val isDragging: MutableState<Boolean>
) {
    class DragStepAction(
        private val index: Int,
        private val items: List<Any>,
        private val onItemSelected: (Int) -> Unit,
        private val isDragging: MutableState<Boolean>
    ) : () -> Unit {
        override fun invoke() {
            // isDragging here means the last move was leftward: left steps forward and right steps
            // back. For example, with selectedIndex 2 of 5 items, a leftward drag selects 3.
            if (isDragging.value) {
                if (index < items.lastIndex) {
                    onItemSelected(index + 1)
                }
            } else {
                if (index > 0) {
                    onItemSelected(index - 1)
                }
            }
        }
    }

    class DragChangeConsumer(
        private val isDragging: MutableState<Boolean>
    ) : (PointerInputChange, Float) -> Unit {
        override fun invoke(change: PointerInputChange, dragAmount: Float) {
            change.consume()
            // true when the last drag moved to the left
            isDragging.value = dragAmount < 0
        }
    }

    /**
     * Suspends while gesture detection runs; every drag end steps from the selectedIndex given at
     * construction, not from any newer selection.
     */
    suspend fun handle(pointerScope: PointerInputScope) {
        pointerScope.detectHorizontalDragGestures(
            onDragEnd = DragStepAction(selectedIndex, items, onItemSelected, isDragging),
            onHorizontalDrag = DragChangeConsumer(isDragging)
        )
    }
}
