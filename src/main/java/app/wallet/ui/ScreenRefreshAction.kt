/*
 * Refreshes the given screen when called. The activity argument is not used.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.RefreshableScreen

class ScreenRefreshAction(private val screen: RefreshableScreen) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) { screen.refreshScreen() }
}
