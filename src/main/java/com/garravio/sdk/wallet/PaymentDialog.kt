package com.garravio.sdk.wallet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * The wallet's dialog with two choices: title, description, and a positive and a negative button,
 * each closing it and then running its listener.
 */
class PaymentDialog : DialogFragment() {
    var title: String? = null
    var description: String? = null
    var positiveText: String? = null
    var positiveListener: () -> Unit = {}
    var negativeText: String? = null
    var negativeListener: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(description)
            .setPositiveButton(positiveText) { _, _ -> positiveListener() }
            .setNegativeButton(negativeText) { _, _ -> negativeListener() }
            .create()
    }
}
