/*
 * Receives a card state from the view model, passes it to the view's cart listener if one is set,
 * then launches ShoppingCartAddTask for the card.
 */
package app.productcard.binding

import androidx.lifecycle.viewModelScope
import carddata.ProductCardState
import kotlinx.coroutines.launch
import productcard2.ProductCardViewModel
import productcard2.ShoppingCartAddTask

class ShoppingCartInfoCallback(
    private val position: Int, private val holder: ProductCardBinder,

    private val viewModel: ProductCardViewModel
) : (Int, ProductCardState) -> Unit {


    override fun invoke(
        index: Int,
        info: ProductCardState
    ) {
        (holder.view as ProductCardView)
            .onShoppingCartButtonClickListener?.invoke(info)

        // The stored position, not the index argument, fills all three position parameters.
        viewModel.viewModelScope.launch(block = ShoppingCartAddTask(true, null, viewModel, position, position, position))
    }
}
