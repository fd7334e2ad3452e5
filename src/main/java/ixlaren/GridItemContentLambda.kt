/*
 * Adapts a plain composable into grid item content that just calls it and ignores the item scope.
 */
package ixlaren

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal fun GridItemContentLambda(
    content: @Composable () -> Unit,
): @Composable LazyGridItemScope.() -> Unit = {
    content()
}
