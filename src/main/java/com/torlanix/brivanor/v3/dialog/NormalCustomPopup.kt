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

    /** The confirm button's callback under the builder's name for it. */
    var confirmListener: (() -> Unit)?
        get() = onConfirm
        set(value) { onConfirm = value }

    /** The cancel button's callback under the builder's name for it. */
    var dismissListener: (() -> Unit)?
        get() = onDismiss
        set(value) { onDismiss = value }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString(ARG_TITLE))
            .setMessage(args.getString(ARG_MESSAGE))
            .setPositiveButton(args.getString(ARG_CONFIRM) ?: getString(android.R.string.ok), null)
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

        /** A popup with [title], [message] and the confirm button worded [confirmStr] (OK when null). */
        fun create(title: String, message: String = "", confirmStr: String? = null): NormalCustomPopup = build(title, message).apply {
            requireArguments().putString(ARG_CONFIRM, confirmStr)
        }
    }

    private companion object {
        const val ARG_CONFIRM = "arg_confirm"
        const val ARG_TITLE = "arg_title"
        const val ARG_MESSAGE = "arg_message"
    }
}
