/*
 * Runs the action of a ProductUiStateAction event when the dialog is clicked; any other event type
 * fails the cast.
 */
package app.productcard.binding

import android.content.DialogInterface
import productcard.model.ProductCardEvent

class ActionDialogClickListener(
    private val value: ProductCardEvent
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) =
        (value as ProductCardEvent.ProductUiStateAction).action()

}
