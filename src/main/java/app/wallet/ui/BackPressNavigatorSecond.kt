/*
 * Navigates back by dispatching a back press on the given activity.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity

object BackPressNavigatorSecond : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
