/*
 * Contract that ProductCardBinder relies on: the favourite and cart buttons it wires, a setup
 * method it calls with each state, and optional listeners it forwards taps to.
 */
package app.productcard.binding

import android.view.View
import productcard3.ItemSelectionCallback
import carddata.ProductCardState
import com.torlanix.productcard.view.component.ProductCardFavButton

interface ProductCardView {

    val favoriteButton: ProductCardFavButton

    val addShoppingCartButton: View


    fun setup(state: ProductCardState)


    val onFavoriteButtonClickListener: ((ProductCardState) -> Unit)?


    val onShoppingCartButtonClickListener: ((ProductCardState) -> Unit)?


    val itemViewClickListener: ItemSelectionCallback?
}
