/*
 * Callable that, when run, triggers a back press on the activity's back-press dispatcher.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletViewModel3

class BackNavigator(private val fragment: WalletViewModel3) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
