/*
 * Shows a wallet message as a text line above a single OK button, laid out vertically in code. The
 * button's clicks go to a DialogClickListener built with this dialog and 4.
 */
package com.garravio.sdk.wallet

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.forgetcard.DialogClickListener

/** A message from the wallet with one confirm button, which runs [onConfirm] on the page and closes. */
class WalletCallbackDialog(private val message: CharSequence = "") : DialogFragment() {
    /**
     * Null until a caller sets it; nothing in this class calls it directly.
     */
    var onConfirm: ((Activity) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { text = message })
            // The button's label is the platform's own OK string, so it follows the device
            // language.
            addView(Button(context).apply { setText(android.R.string.ok); setOnClickListener(DialogClickListener(this@WalletCallbackDialog, 4)) })
        }
}
