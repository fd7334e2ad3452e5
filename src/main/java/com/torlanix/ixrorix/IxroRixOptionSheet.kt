package com.torlanix.ixrorix

import android.view.View

/** A panel of options over the staff-board list (its filters or its order), shown until dismissed. */
class IxroRixOptionSheet(private val panel: View) {
    val isShowing: Boolean get() = panel.visibility == View.VISIBLE

    fun show() {
        panel.visibility = View.VISIBLE
    }

    /** Hides the panel, then runs [onDismissed] (which applies what was chosen in it). */
    fun dismiss(onDismissed: () -> Unit) {
        panel.visibility = View.GONE
        onDismissed()
    }
}

/** Leaves the page, handing [result] back to the page under it (null: nothing). */
fun interface IxroRixBackHandler {
    fun onBack(result: android.os.Bundle?)
}
