/*
 * Inflates the LINE binding success popup and hands its only button to PopupClickListener. The
 * listener is given this popup and index 0, and it handles the tap.
 */
package com.torlanix.brivanor.evlalin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.evlalin.PopupClickListener
import com.torlanix.R

/** The popup telling the member their LINE account is bound; its button dismisses it. */
class LineBindingSuccessPopup : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.line_binding_success_popup, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<View>(R.id.line_binding_success_ok)!!.setOnClickListener(PopupClickListener(this, 0))
    }
}
