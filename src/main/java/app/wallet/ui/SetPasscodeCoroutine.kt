/*
 * Submits the passcode through the view model's resultHandler and dispatches the outcome with
 * WalletViewModel.handleResultDefaults. An error body's message, or null for an exception, is
 * mapped to error text in errorState. Success sets state to Done.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletViewModel

suspend fun setPasscodeCoroutine(resultHolder: PasscodeSettingViewModel<*>, passcode: String) {
    WalletViewModel.handleResultDefaults(
        resultHolder,
        resultHolder.resultHandler.execute(passcode),
        { errorData: ErrorData2 ->
            resultHolder.errorState.value =
                resultHolder.resultHandler.toErrorMessage(errorData.body.message)
            // Loading ends only after errorState is set, so the message is in place when loading
            // ends.
            resultHolder.finishLoading()
        },
        { error: Exception ->
            resultHolder.errorState.value = resultHolder.resultHandler.toErrorMessage(null)
            resultHolder.finishLoading()
        },
        {
            // The no-argument outcome only ends loading and leaves errorState and state unchanged.
            resultHolder.finishLoading()
        }, success = { _: TokenResponseBody ->
            resultHolder.state.value = PasscodeSettingViewModel.UiState.Done
        })
}
