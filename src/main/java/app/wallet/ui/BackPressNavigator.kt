/*
 * Triggers back navigation by calling onBackPressed on the activity's dispatcher.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity

object BackPressNavigator : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
