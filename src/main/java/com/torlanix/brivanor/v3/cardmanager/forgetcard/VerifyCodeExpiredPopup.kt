/*
 * Builds its layout in code instead of inflating one: a vertical column with the expired message
 * above an OK button. The button's click goes to a DialogClickListener given this popup and 0, and
 * nothing else in the shown code acts on that button.
 */
package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.forgetcard.DialogClickListener
import com.torlanix.R

/** Tells the member that the verification code has expired; OK closes it. */
class VerifyCodeExpiredPopup : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { setText(R.string.verify_code_expired) })
            addView(Button(context).apply { setText(android.R.string.ok); setOnClickListener(DialogClickListener(this@VerifyCodeExpiredPopup, 0)) })
        }
}
