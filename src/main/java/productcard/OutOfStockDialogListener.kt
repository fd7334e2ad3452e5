package productcard

import android.content.DialogInterface

/** The out-of-stock dialog's OK: opens the card's product page, where its stock can be followed. */
class OutOfStockDialogListener(private val card: AbstractProductCardView) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        card.vm.clickImage(card.context)
    }
}
