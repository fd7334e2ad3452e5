/*
 * Callable that disables a back callback, runs an optional result hook, then, unless callbackOnly
 * is set, passes the back press on to the activity.
 */
package app.wallet.ui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

class BackPressHandler2(
    private val callback: OnBackPressedCallback,
    private val onResult: (() -> Unit)?,
    private val callbackOnly: Boolean,
    private val fragment: Fragment,
) : () -> Unit {
    override fun invoke() {
        // Disabling first stops this callback from catching the back press re-dispatched below.
        callback.isEnabled = false
        onResult?.invoke()
        if (!callbackOnly) {
            fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }
}
