/*
 * Forwards the position and card state from the view model to the item selection callback
 * unchanged.
 */
package app.productcard.binding

import productcard3.ItemSelectionCallback
import carddata.ProductCardState

class ItemInfoCallback(
    private val itemClickCallback: ItemSelectionCallback
) : (Int, ProductCardState) -> Unit {
    override fun invoke(position: Int, info: ProductCardState) = itemClickCallback.onItemSelected(position, info)
}
