/*
 * Placeholder activity callback whose invoke has an empty body and does nothing.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity

object NoOpFragmentListener : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {}
}
