/*
 * A DialogFragment that builds an AlertDialog from whatever parts were set before it is shown.
 * Buttons can be set in three ways: the text-and-listener properties, the Pair builders
 * (setPositiveButton, setNegativeButton) and setCallback. They are applied in that order, so a
 * later way overrides an earlier one on the same side.
 */
package com.garravio.sdk.wallet

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.login.showSafely

/**
 * The wallet's confirm dialog: a message and two buttons, each running its action. A description
 * with a callback instead gets a continue button that runs it and a dismiss button.
 */
class ClickableCardModifier : DialogFragment() {
    private var message: String? = null
    private var negative: Pair<String, () -> Unit>? = null
    private var positive: Pair<String, () -> Unit>? = null
    private var callback: (() -> Unit)? = null

    var description: String?
        get() = message
        set(value) { message = value }

    /** A titled dialog's parts, as the biometric unlock's retry dialog sets them. */
    var title: String? = null
    /**
     * Delegates to description, so desc, description and setMessage all write the same message.
     */
    var desc by ::description
    var positiveText: String? = null
    var positiveListener: () -> Unit = {}
    var negativeText: String? = null
    var negativeListener: () -> Unit = {}

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun setMessage(message: String) = apply { this.message = message }

    fun setNegativeButton(text: String, onClick: () -> Unit) = apply { negative = text to onClick }

    fun setPositiveButton(text: String, onClick: () -> Unit) = apply { positive = text to onClick }

    fun show(activity: FragmentActivity) = showSafely(activity.supportFragmentManager, "wallet.confirm")

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null title or message just leaves that part out of the dialog.
        val builder = AlertDialog.Builder(requireActivity()).setTitle(title).setMessage(message)
        positiveText?.let { builder.setPositiveButton(it) { _, _ -> positiveListener() } }
        negativeText?.let { builder.setNegativeButton(it) { _, _ -> negativeListener() } }
        // AlertDialog.Builder keeps only the last button set on each side, so a Pair button here
        // replaces the text-property button set just above.
        negative?.let { (text, action) -> builder.setNegativeButton(text) { _, _ -> action() } }
        positive?.let { (text, action) -> builder.setPositiveButton(text) { _, _ -> action() } }
        // A callback overrides both sides: continue runs it, and dismiss has a null listener, so
        // it only closes the dialog.
        callback?.let { action ->
            builder.setPositiveButton(R.string.description_dialog_continue) { _, _ -> action() }
            builder.setNegativeButton(R.string.description_dialog_dismiss, null)
        }
        return builder.create()
    }
}
