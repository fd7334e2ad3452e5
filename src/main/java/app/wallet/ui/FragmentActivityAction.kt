/*
 * Wraps the holder's activityAction as a function value that takes a FragmentActivity and passes
 * each call straight through.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity

class FragmentActivityAction(private val holder: ActivityActionHolder) :
    (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        holder.activityAction(activity)
    }
}
