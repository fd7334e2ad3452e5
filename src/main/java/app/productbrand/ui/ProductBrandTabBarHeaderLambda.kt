/*
 * Composes a sticky header's tab bar for brandName with its tab, filter and sort states, showing
 * sort only while the products list is non-empty. The non-empty check lives in the composer's
 * remembered slot. As a result, the same function object is reused across recompositions until
 * productsState changes.
 */
package app.productbrand.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import brandmodel.ProductBrandFilter
import brandmodel.ProductBrandSortState
import brandmodel.ProductBrandTabState
import productcard.ProductCardEntity

class ProductBrandTabBarHeaderLambda(
    private val brandName: String,
    private val tabBarState: ProductBrandTabState,
    private val filterState: ProductBrandFilter,
    private val sortState: ProductBrandSortState,
    private val productsState: State<List<ProductCardEntity>>
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changedFlags: Int) {
        if ((changedFlags and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1041882349,
                    changedFlags,
                    -1,
                    "com.example.productbrand.category.ui.ProductBrandTabBarStickyHeader.<anonymous>.<anonymous> (ProductBrandPageView.kt:174)"
                )
            }
            // The check is remembered until the products state instance changes.
            composer.startReplaceableGroup(2004183279)
            val changed = composer.changed(productsState)
            var itemsCheck = composer.rememberedValue()
            // A new check is built on the first composition, when the slot still holds
            // Composer.Empty, or when a different productsState arrives; otherwise the stored one
            // is reused.
            if (changed || itemsCheck === Composer.Empty) {
                itemsCheck = NonEmptyItemsCheck(productsState)
                composer.updateRememberedValue(itemsCheck)
            }
            @Suppress("UNCHECKED_CAST")
            val showSort = itemsCheck as () -> Boolean
            composer.endReplaceableGroup()
            // showSort reads productsState each time it is called, so its answer follows the
            // current list while the object itself stays the same.
            ProductBrandTabBar(
                null,
                brandName,
                tabBarState,
                filterState,
                sortState,
                showSort,
                composer,
                512,
                1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
