/*
 * Builds two AlertDialog popups whose action buttons don't close the popup by themselves. Each
 * button gets a null listener at build time and its real click handler in the show listener, so
 * only the caller's callback decides when the popup goes.
 */
package com.torlanix.brivanor.v3.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.torlanix.R
import java.math.BigDecimal

/**
 * Removing a card whose points can move: move them to the default card (arg_card_title,
 * arg_card_code) and remove, or just remove. Each choice runs its listener, which closes the popup.
 */
class UnbindAndTransferPointMemberCardPopup : DialogFragment() {
    var unbindAndTransferListener: (() -> Unit)? = null
    var unbindListener: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        // The arguments must hold arg_point as a BigDecimal, and a missing value fails the cast.
        // toPlainString writes it without an exponent, so 1E+3 shows as 1000.
        val point = args.getSerializable("arg_point") as BigDecimal
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.member_card_manager_unbind_popup_title)
            .setMessage(getString(R.string.member_card_unbind_transfer_message, point.toPlainString(), args.getString("arg_card_title"), args.getString("arg_card_code")))
            .setPositiveButton(R.string.member_card_unbind_and_transfer, null)
            .setNeutralButton(R.string.member_card_unbind_only, null)
            .setNegativeButton(android.R.string.cancel) { _, _ -> dismiss() }
            .create()
        // getButton gives the buttons only once the dialog is shown, and replacing their click
        // listeners here skips AlertDialog's close after a click.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { unbindAndTransferListener?.invoke() }
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener { unbindListener?.invoke() }
        }
        return dialog
    }
}

/** Tells that a card operation went through; OK runs onDismiss, which closes the popup. */
class MemberCardOperationSuccessPopup : DialogFragment() {
    var onDismiss: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getString(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()
        // Same pattern: with onDismiss unset, OK leaves the popup open.
        dialog.setOnShowListener { dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { onDismiss?.invoke() } }
        return dialog
    }

    companion object {
        private const val ARG_MESSAGE = "arg_message"

        /**
         * The message passes through the arguments, so a recreated popup shows it again.
         */
        fun newInstance(message: String) = MemberCardOperationSuccessPopup().apply {
            arguments = Bundle().apply { putString(ARG_MESSAGE, message) }
        }
    }
}
