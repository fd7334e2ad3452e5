/*
 * Dialog click handler that asks the view model for the card state at its position and passes it,
 * through ItemInfoCallback, to the item selection callback.
 */
package app.productcard.binding

import android.content.DialogInterface
import productcard3.ItemSelectionCallback
import productcard2.ProductCardViewModel

class AddToCartConfirmListener(
    private val viewModel: ProductCardViewModel,
    private val position: Int,
    private val itemClickCallback: ItemSelectionCallback
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        viewModel.invokeForKey(
            position,
            ItemInfoCallback(itemClickCallback)
        )
    }
}
