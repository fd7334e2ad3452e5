/*
 * Callback that receives a position and its ProductCardState when an item is selected.
 */
package productcard3

import cardstate.ProductCardState

interface ItemSelectionCallback {
    fun onItemSelected(position: Int, productCardState: ProductCardState)
}
