/*
 * Renders the sale page count title as a grid item, reading the emptiness check and the count
 * state during composition. Because countState.value is read there, the item recomposes when the
 * count changes.
 */
package app.productbrand.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class TelreMexItem(
    private val isEmpty: () -> Boolean,
    private val countState: State<Int>,
) : @Composable (LazyGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyGridItemScope) {
        SalePageCountTitle(isEmpty(), countState.value)
    }
}
