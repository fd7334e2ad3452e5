/*
 * Animates a lazy list to an item with the stored offset negated, so an offset of 40 scrolls with
 * -40.
 */
package app.wallet.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState

suspend fun scrollToItemCoroutine(listState: LazyListState, index: Int, scrollOffset: MutableState<Int>) {
    listState.animateScrollToItem(index = index, scrollOffset = -scrollOffset.value)
}
