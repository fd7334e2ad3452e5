/*
 * Ties a scroll bar controller to a 40-row lazy list through ScrollingBarAnchor. While the shared
 * mode is ScrollingList, list scrolling drives the thumb offset. Once the mode is ScrollingBar,
 * moving the thumb drives the list. The same mutable mode state switches the direction.
 */
package app.scrollbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.dp
import ip.ScrollBarController
import ip.ScrollingInteractionState
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScrollingAnchorTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun thumbAndListFollowEachOther() {
        // The controller's 40 items line up index for index with the 40 rows, and each item's
        // label builder gives the text checked at the end.
        val controller = ScrollBarController((0 until 40).map { i -> ScrollBarController.Item { "Item $i" } })
        // Mode is shared with the anchor: it starts with the list leading, and the anchor's
        // callback hands control to the bar.
        val mode = mutableStateOf(ScrollingInteractionState.ScrollingList)
        lateinit var list: LazyListState
        compose.setContent {
            list = rememberLazyListState()
            Box(Modifier.height(400.dp)) {
                LazyColumn(state = list) { items(40) { Text("Row $it", Modifier.height(50.dp)) } }
                // The list is handed over as a lambda because list is assigned inside composition
                // and is only ready after setContent runs.
                ScrollingBarAnchor(mode, controller, { list }) { mode.value = ScrollingInteractionState.ScrollingBar }
            }
        }
        // Scrolling the list moves the thumb down its track.
        compose.runOnIdle { kotlinx.coroutines.runBlocking { list.scrollToItem(16) } }
        compose.waitForIdle()
        // Expected thumb position: the first visible index 16 over the scrollable range (40 minus
        // visibleCount) is scaled onto maxOffset and shifted by 20, within a 0.5 tolerance.
        assertEquals(controller.maxOffset() * 16 / (40 - controller.visibleCount) + 20, controller.offset.floatValue, 0.5f)
        // Moving the thumb halfway scrolls the list to the middle item and labels it.
        compose.runOnIdle {
            mode.value = ScrollingInteractionState.ScrollingBar
            // The thumb is made visible before the move, together with the ScrollingBar mode, so
            // the move is treated as a bar drag.
            controller.visible.value = true
            // The target is 20 plus half of (maxOffset minus thumbHeight), halfway along the
            // thumb's travel, so the list should land on item 20 of 40.
            controller.moveTo(20 + (controller.maxOffset() - controller.thumbHeight.floatValue) / 2)
        }
        compose.waitForIdle()
        assertEquals(20, list.firstVisibleItemIndex)
        compose.onNodeWithText("Item 20").assertExists()
    }
}
