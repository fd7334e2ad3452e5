/*
 * Renders one lazy-grid cell. It records whether the item scope or index changed, skips when
 * allowed, and otherwise draws a ProductBrandCard for gridItems[index] with the shared title,
 * wrapped in optional trace events.
 */
package app.productbrand.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import brandmodel.ProductBrandItem

class LazyGridItemLambda(
    private val gridItems: List<ProductBrandItem>,
    private val title: String
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(
        scope: LazyGridItemScope,
        index: Int,
        composer: Composer,
        changedFlags: Int
    ) {
        var dirty = changedFlags
        // When the caller gave nothing in the scope bits (0xe), the composer is asked: 4 marks a
        // changed scope and 2 an unchanged one.
        if ((changedFlags and 0xe) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changedFlags
        }
        // Likewise for the index bits (0x70): 32 marks a changed index and 16 an unchanged one.
        if ((changedFlags and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skips the item when neither the scope nor the index has changed.
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    699646206,
                    dirty,
                    -1,
                    "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:461)"
                )
            }
            // The index must be below gridItems.size, or this lookup throws.
            val item = gridItems[index]
            ProductBrandCard(title, item, composer, 0)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
