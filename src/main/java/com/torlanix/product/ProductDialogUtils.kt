package com.torlanix.product

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import com.torlanix.R

/** App-wide states of the product dialogs that the product cards read. */
object ProductDialogUtils {
    /** True while a favourite dialog is open: the cards' favourite buttons then do nothing. */
    val favoriteDialogState = MutableLiveData<Boolean>()

    /** A message for the screen showing the product cards to show in a dialog (null: none waiting). */
    val dialogEvent = MutableLiveData<String?>()

    /** Whether the favourite feature is on for this shop. */
    val isFeatureEnabled = MutableLiveData<Boolean>()

    /** Set when the product cards shown should reload their states (e.g. after the member's favourites changed). */
    val productCardRefresh = MutableLiveData<Unit>()

    /** Whether the member confirmed buying a restricted product (null: not asked yet). */
    val restrictedProductConfirmed = MutableLiveData<Boolean>()

    /** Tells that the product is out of stock; [listener] runs on OK. */
    fun showOutOfStockDialog(context: Context, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage(R.string.product_card_out_of_stock)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Asks the member to confirm; [listener] runs on OK. */
    fun showConfirmDialog(context: Context, listener: DialogInterface.OnClickListener) {
        AlertDialog.Builder(context)
            .setMessage(R.string.product_card_confirm)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
