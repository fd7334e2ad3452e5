package com.garravio.sdk.wallet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * The wallet's error dialog: optional title, message and button text; the button dismisses it and
 * then runs listener with the activity.
 */
class ErrorDialogFragment : DialogFragment() {
    var title: String? = null
    var message: String? = null
    var buttonText: String? = null
    var listener: (FragmentActivity) -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        return AlertDialog.Builder(requireActivity())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(buttonText ?: getString(R.string.dialog_confirm)) { _, _ ->
                listener(requireActivity())
            }
            .create()
    }
}
