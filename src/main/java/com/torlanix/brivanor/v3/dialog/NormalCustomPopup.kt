package com.torlanix.brivanor.v3.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A title, a message and a confirm and a cancel button. Each button runs its callback, which
 * closes the popup itself; the popup does not close on its own.
 */
class NormalCustomPopup : DialogFragment() {
    var onConfirm: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .also { dialog ->
                dialog.setOnShowListener {
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onConfirm?.invoke() }
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener { onDismiss?.invoke() }
                }
            }
    }

    object NormalCustomPopupBuilder {
        fun build(title: String, message: String): NormalCustomPopup = NormalCustomPopup().apply {
            arguments = Bundle().apply {
                putString(ARG_TITLE, title)
                putString(ARG_MESSAGE, message)
            }
        }
    }

    private companion object {
        const val ARG_TITLE = "arg_title"
        const val ARG_MESSAGE = "arg_message"
    }
}
