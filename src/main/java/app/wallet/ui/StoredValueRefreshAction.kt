/*
 * Opens the refresh screen and then asks the stored-value view model to reload its data. The
 * passcode destination marks the target as StoredValueRefresh, and AddStack mode is used for
 * navigation.
 */
package app.wallet.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.RefreshFragment
import com.garravio.sdk.wallet.WalletViewModel3

internal class StoredValueRefreshAction(private val walletViewModel: WalletViewModel3) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        WalletUi.openFragmentWithDefaults(
            activity,
            RefreshFragment(),
            bundleOf(
                "passcode.destination" to "StoredValueRefresh"
            ),
            NavMode.AddStack
        )
        // The refresh call runs after the fragment is opened, on every invocation.
        walletViewModel.storedValueViewModel.refresh()
    }
}
