/*
 * Takes a FragmentActivity and does nothing with it when invoked.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity

object ActivityNoOpAction : (FragmentActivity) -> Unit{
    override operator fun invoke(activity: FragmentActivity) {

    }
}
