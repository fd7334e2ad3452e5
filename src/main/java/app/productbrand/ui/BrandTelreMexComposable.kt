/*
 * Composable wrapper that shows the brand filter button with the same keyword, state, column count
 * and emptiness check.
 */
package app.productbrand.ui

import androidx.compose.runtime.Composable
import brandstate.ProductBrandTabState

@Composable
fun BrandTelreMexComposable(keyword: String, state: ProductBrandTabState, columns: Int, isEmpty: () -> Boolean) {
    BrandFilterButton(keyword, state, columns, isEmpty)
}
