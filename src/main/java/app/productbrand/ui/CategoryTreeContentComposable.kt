/*
 * Composable wrapper that renders the category tree button, passing the filter callbacks, enabled
 * flag and click handler through unchanged.
 */
package app.productbrand.ui

import androidx.compose.runtime.Composable
import brandstate.ProductBrandFilter
import categorytree.CategoryTreeItem

@Composable
fun CategoryTreeContentComposable(
    callbacks: ProductBrandFilter,
    enabled: Boolean,
    onClick: (CategoryTreeItem) -> Unit,
) {
    CategoryTreeButton(callbacks, enabled, onClick)
}
