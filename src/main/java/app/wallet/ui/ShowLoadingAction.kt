package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeEnterFragment

/**
 * The no-card dialog's "add credit card": asks the page for the add-card page (CardAddClickHandler).
 */
internal class ShowLoadingAction(private val fragment: PasscodeEnterFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = PasscodeEnterFragment.viewModelOf(fragment)
        viewModel.showAddCreditCard.value = true
    }
}
