/*
 * Opens a product's sale page when a card is selected, ignoring the position and passing false and
 * null to the router and navigation.
 */
package app.productbrand.ui

import android.content.Context
import productcard3.ItemSelectionCallback
import cardinfo.ProductCardState
import routing.ProductRouter

class ProductCardClickListener(private val context: Context) : ItemSelectionCallback {
    override fun onItemSelected(position: Int, info: ProductCardState) {
        ProductRouter.salePage(info.salePageId, false).navigate(context, null)
    }
}
