/*
 * Activity callback that ignores its argument and does nothing, acting as a placeholder listener.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity

object NoOpActivityListener : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {}
}
