/*
 * Shows a one-button alert as a DialogFragment: Builder collects message, button text, listener
 * and cancelability, and show() puts the texts into arguments, hands the listener straight to the
 * new fragment and adds it to the activity's fragment manager, where onCreateDialog builds the
 * AlertDialog from those arguments.
 */
package com.torlanix.base.views.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * An alert shown as a fragment of its activity, built with Builder.
 */
class AlertDialogFragment : DialogFragment() {

    /**
     * Set by Builder on the instance instead of being saved in arguments, so a fragment the
     * framework recreates starts with it null.
     */
    private var positiveListener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setMessage(args.getCharSequence(MESSAGE))
            .setPositiveButton(args.getCharSequence(POSITIVE), positiveListener)
            .create()
    }

    class Builder(private val activity: FragmentActivity) {
        @JvmField
        var message: CharSequence? = null

        @JvmField
        var positiveText: CharSequence? = null

        @JvmField
        var positiveListener: DialogInterface.OnClickListener? = null

        @JvmField
        var cancelable = true

        fun show(): AlertDialogFragment = AlertDialogFragment().also {
            it.arguments = Bundle().apply {
                putCharSequence(MESSAGE, message)
                putCharSequence(POSITIVE, positiveText)
            }
            it.positiveListener = positiveListener
            // Cancelability goes on the fragment, which applies it to its dialog, rather than on
            // AlertDialog.Builder.
            it.isCancelable = cancelable
            it.show(activity.supportFragmentManager, null)
        }
    }

    private companion object {
        const val MESSAGE = "message"
        const val POSITIVE = "positive"
    }
}
