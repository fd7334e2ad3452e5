/*
 * Sends the given activity a back press through its back-pressed dispatcher.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity

object BackPressDispatcherSecond : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
