/*
 * Forwards each FragmentActivity it is invoked with, unchanged, to the wrapped callback.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity

class ActivityCallbackAdapter(private val callback: (FragmentActivity) -> Unit) :
    (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        callback(activity)
    }
}
