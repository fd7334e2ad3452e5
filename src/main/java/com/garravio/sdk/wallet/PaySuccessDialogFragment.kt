/*
 * Builds a non-cancellable alert from fields the caller sets before showing it. Its message is the
 * amount, the pay type's shown name and the finish time, one per line.
 */
package com.garravio.sdk.wallet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.wallet.ui.PayTypeData
import com.garravio.sdk.wallet.data.paytype.PayType

/** A paid pay code: the amount, what paid it and when; the button closes it and runs listener. */
class PaySuccessDialogFragment : DialogFragment() {
    /**
     * These are plain properties, not fragment arguments, so they are set after construction and
     * are lost if the system re-creates the fragment.
     */
    var payType: PayType? = null
    var payTypeData: PayTypeData? = null
    var pendingAmount: String? = null
    var amount: String? = null
    var finishTime: String? = null
    var listener: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back and outside touches are ignored, so the confirm button is the only way to close it.
        isCancelable = false
        // A null pay type gives no name, so that line is left out of the message.
        val payTypeName = when (payType) {
            PayType.StoredValue -> getString(R.string.pay_offline_type_stored_value)
            PayType.CreditCard -> getString(R.string.pay_offline_type_credit_card)
            null -> null
        }
        // listOfNotNull drops unset values: with amount "100", no pay type and finishTime "12:00",
        // the message is "100\n12:00".
        return AlertDialog.Builder(requireActivity())
            .setTitle(R.string.pay_success_title)
            .setMessage(listOfNotNull(amount, payTypeName, finishTime).joinToString("\n"))
            .setPositiveButton(R.string.dialog_confirm) { _, _ -> listener() }
            .create()
    }
}
