package ip

import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

/** Whether the list is being moved by its scroll bar's thumb or by its own scrolling. */
enum class ScrollingInteractionState {
    ScrollingList,
    ScrollingBar,
}

/**
 * The state of a lazy list's scroll bar: the thumb's size and position on the track, and the
 * label of the item it points at, shown while the thumb is dragged.
 */
class ScrollBarController(var items: List<Item>) {
    /** An item of the list, as its label names it beside the thumb. */
    fun interface Item {
        fun label(): String
    }

    val visible = mutableStateOf(false)
    val label = mutableStateOf("")
    val thumbHeight = mutableFloatStateOf(0f)
    val offset = mutableFloatStateOf(EDGE)

    /** The measured height of the track, in px. */
    var trackHeight = 0f

    /** How many items the list shows at once. */
    var visibleCount = 0

    /** The lowest the thumb's top may go. */
    fun maxOffset(): Float = (trackHeight - EDGE).coerceAtLeast(EDGE)

    /** Sizes the thumb to the share of the items that the list shows, and keeps it on the track. */
    fun refresh() {
        thumbHeight.floatValue = if (items.isEmpty() || trackHeight == 0f) {
            0f
        } else {
            (trackHeight * visibleCount.coerceAtLeast(1) / items.size).coerceIn(MIN_THUMB, trackHeight / 2)
        }
        moveTo(offset.floatValue)
    }

    /** Puts the thumb's top at [y], held between the track's ends. */
    fun moveTo(y: Float) {
        offset.floatValue = y.coerceIn(EDGE, (maxOffset() - thumbHeight.floatValue).coerceAtLeast(EDGE))
    }

    private companion object {
        const val EDGE = 20f
        const val MIN_THUMB = 40f
    }
}
