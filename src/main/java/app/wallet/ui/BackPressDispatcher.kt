/*
 * Forwards a back press to the activity's dispatcher, as if the user pressed back.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity

object BackPressDispatcher : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        activity.onBackPressedDispatcher.onBackPressed()
    }
}
