package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeEnterFragment

/**
 * Only sets loading to true; it never clears the flag.
 */
internal class ShowLoadingAction(private val fragment: PasscodeEnterFragment) : () -> Unit {
    override fun invoke() {
        val viewModel = PasscodeEnterFragment.viewModelOf(fragment)
        viewModel.isLoading.value = true
    }
}
