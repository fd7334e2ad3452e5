/*
 * Shows a dialog fragment, printing rather than propagating any IllegalStateException that show
 * throws.
 */
package app.login

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

fun DialogFragment.showSafely(manager: FragmentManager, tag: String?) {
    try {
        this.show(manager, tag)
    } catch (e: IllegalStateException) {
        e.printStackTrace()
    }
}
