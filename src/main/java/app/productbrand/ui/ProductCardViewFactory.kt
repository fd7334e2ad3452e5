/*
 * Creates the product card view that matches the current view mode. Every view is wired to a
 * listener that opens the tapped card's sale page.
 */
package app.productbrand.ui

import android.content.Context
import androidx.compose.runtime.State
import androidx.constraintlayout.widget.ConstraintLayout
import com.torlanix.productcard.view.ProductCardGridView
import com.torlanix.productcard.view.ProductCardListView

class ProductCardViewFactory(
    private val context: Context,
    private val viewMode: State<CategoryViewMode>,
) : () -> ConstraintLayout {
    override fun invoke(): ConstraintLayout {
        // One listener is created for each built view and set by whichever branch runs.
        val listener = ProductCardClickListener(context)

        // Grid and Big both use the grid view and differ only in whether the sale page group is
        // shown; List uses the list view and leaves that flag unset.
        return when (viewMode.value) {
            CategoryViewMode.Grid -> ProductCardGridView(context).apply {
                itemViewClickListener = listener
                shouldShowSalePageGroup = true
            }
            CategoryViewMode.List -> ProductCardListView(context).apply {
                itemViewClickListener = listener
            }
            CategoryViewMode.Big -> ProductCardGridView(context).apply {
                itemViewClickListener = listener
                shouldShowSalePageGroup = false
            }
        }
    }
}
