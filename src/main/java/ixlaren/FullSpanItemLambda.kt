/*
 * A span callback that makes a lazy grid item fill its whole line.
 */
package ixlaren

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal object FullSpanItemLambda : (LazyGridItemSpanScope) -> GridItemSpan {

    override fun invoke(scope: LazyGridItemSpanScope): GridItemSpan {
        // In a three-column grid maxLineSpan is 3, so the item takes all three cells.
        return GridItemSpan(scope.maxLineSpan)
    }
}
