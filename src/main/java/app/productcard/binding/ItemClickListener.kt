/*
 * Handles a tap on a whole product card. If the view model's isFavoriteEnabled check passes for
 * the position, a confirm dialog is shown first. Otherwise the card's state goes straight to the
 * selection callback.
 */
package app.productcard.binding

import android.view.View
import productcard3.ItemSelectionCallback
import com.torlanix.product.ProductDialogUtils
import productcard2.ProductCardViewModel

class ItemClickListener(
    private val viewModel: ProductCardViewModel,

    private val position: Int,

    private val holder: ProductCardBinder,
    private val itemClickCallback: ItemSelectionCallback,

) : View.OnClickListener {
    override fun onClick(v: View) {
        // When true, the selection waits for the dialog's confirm click.
        if (viewModel.isFavoriteEnabled(position)) {
            ProductDialogUtils.showConfirmDialog(
                holder.context,
                AddToCartConfirmListener(
                    viewModel,
                    position,
                    itemClickCallback
                )
            )
        } else {
            viewModel.invokeForKey(
                position,
                ItemInfoCallback(
                    itemClickCallback
                )
            )
        }
    }
}
