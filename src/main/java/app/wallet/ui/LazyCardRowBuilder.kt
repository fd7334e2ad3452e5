package app.wallet.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

/**
 * Content of the card LazyRow: renders every entry of [items] with [itemContent].
 *
 * @param items List of card data to render in the LazyRow
 * @param itemContent Composable to render each card item
 * @param constraintsScope BoxWithConstraintsScope for width calculations
 * @param selectedIndex Mutable state holding currently selected card index
 */
class LazyCardRowBuilder(
    private val items: List<Any>,
    private val itemContent: @Composable (Int, Any) -> Unit,
    private val constraintsScope: BoxWithConstraintsScope,
    private val selectedIndex: MutableState<Int>
) : (LazyListScope) -> Unit {
  /**
   * Each card is exactly as wide as the enclosing box's maxWidth, so one card fills the visible
   * row. An empty list renders nothing.
   */
  override fun invoke(scope: LazyListScope) {
    // Tapping a card writes its list index into selectedIndex. itemContent receives that same
    // index.
    scope.itemsIndexed(items) { index, item ->
      Box(
          modifier =
              Modifier.width(constraintsScope.maxWidth)
                  .clickable { selectedIndex.value = index }
      ) {
        itemContent(index, item)
      }
    }
  }
}
