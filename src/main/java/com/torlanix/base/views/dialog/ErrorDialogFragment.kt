/*
 * Builder gathers a title, message and OK listener; show() stores the texts in arguments, passes
 * the listener directly to the new fragment and shows it on the activity's fragment manager, where
 * onCreateDialog makes an AlertDialog with OK and Cancel.
 */
package com.torlanix.base.views.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** A titled alert that asks to go on: OK tells the listener, Cancel only closes it. Built with Builder. */
class ErrorDialogFragment : DialogFragment() {
    /**
     * Not kept in arguments, so a recreated fragment has it null and OK then just dismisses.
     */
    private var listener: DialogInterface.OnClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(requireArguments().getCharSequence(TITLE))
        .setMessage(requireArguments().getCharSequence(MESSAGE))
        .setPositiveButton(android.R.string.ok, listener)
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    class Builder(private val activity: FragmentActivity?) {
        var title: CharSequence? = null
        var message: CharSequence? = null
        var listener: DialogInterface.OnClickListener? = null

        fun show(): ErrorDialogFragment = ErrorDialogFragment().also {
            it.arguments = Bundle().apply {
                putCharSequence(TITLE, title)
                putCharSequence(MESSAGE, message)
            }
            it.listener = listener
            // activity must be non-null by now; a null one throws NullPointerException here.
            it.show(activity!!.supportFragmentManager, null)
        }
    }

    private companion object {
        const val TITLE = "title"
        const val MESSAGE = "message"
    }
}
