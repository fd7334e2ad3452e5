/*
 * Opens the add-card screen from a PasscodeEnterFragment on a new stack entry, then clears the
 * selections held in its PayOfflineViewModel.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.AddCardDestination
import com.garravio.sdk.wallet.PasscodeEnterFragment
import com.garravio.sdk.wallet.PayOfflineViewModel

class OpenAddCardAction(
    private val fragment: PasscodeEnterFragment,
) : () -> Unit {
    override fun invoke() {
        WalletUi.openFragmentWithDefaults(
            activity = fragment.requireActivity(),
            destination = AddCardDestination(),
            mode = NavMode.AddStack,
        )
        // The cast throws ClassCastException if the lazily created view model is not a
        // PayOfflineViewModel.
        val payOfflineViewModel: PayOfflineViewModel = fragment.viewModelLazy.value as PayOfflineViewModel
        payOfflineViewModel.clearSelections()
    }
}
