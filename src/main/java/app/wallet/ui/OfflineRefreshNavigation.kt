/*
 * Moves from the passcode page to the offline refresh page. Invoking it adds a new
 * OfflineRefreshFragment to the activity's back stack with passcode.destination set to
 * PayOfflineRefresh, then asks the passcode page's view model to refresh.
 */
package app.wallet.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.OfflineRefreshFragment
import com.garravio.sdk.wallet.PasscodeEnterFragment

internal class OfflineRefreshNavigation(private val fragment: PasscodeEnterFragment) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        val nextFragment = OfflineRefreshFragment()
        WalletUi.openFragmentWithDefaults(activity, nextFragment, bundleOf("passcode.destination" to "PayOfflineRefresh"), mode = NavMode.AddStack)
        val viewModel = PasscodeEnterFragment.viewModelOf(fragment)
        viewModel.refresh()
    }
}
