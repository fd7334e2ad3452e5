/*
 * Handles a submitted passcode by first putting the PinViewModel into Loading, then running
 * getGrantCoroutine in the view model's own coroutine scope.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class PasscodeSubmitHandler(private val viewModel: PinViewModel) : (String) -> Unit {
    override fun invoke(passcode: String) {
        // Loading is set on the caller's thread before the launch, so the UI reflects it before
        // the coroutine runs.
        viewModel.uiState.value = PinViewModel.UiState.Loading
        viewModel.viewModelScope.launch {
            getGrantCoroutine(viewModel, passcode)
        }
    }
}
