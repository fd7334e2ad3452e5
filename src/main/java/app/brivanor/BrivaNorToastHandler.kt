/*
 * Shows each ToastMessage's text as a long-duration Toast, using the owning fragment's context.
 */
package app.brivanor

import android.widget.Toast
import app.brivanor.state.ToastMessage
import com.torlanix.brivanor.v3.BrivaNorFragmentV3

/** Handles Toast messages */
class BrivaNorToastHandler(private val fragment: BrivaNorFragmentV3) : (ToastMessage) -> Unit {
    override fun invoke(toast: ToastMessage) {
        Toast.makeText(fragment.context, toast.message, Toast.LENGTH_LONG).show()
    }
}
