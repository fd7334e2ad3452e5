/*
 * Sends the entered passcode, the wallet ID and the session token of the current account (or the
 * default account) through the shared result handler. Each failure path sets the UI back to Ready
 * and clears the typed passcode. A server error also maps its code to a passcode error type and
 * keeps any attached error data. On success, the grant and passcode are stored together and the UI
 * moves to Done.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeEnterErrorData
import com.garravio.sdk.wallet.WalletUtils
import com.garravio.sdk.wallet.WalletViewModel

// Requests a grant for the entered passcode and updates the view state from the result
internal suspend fun getGrantCoroutine(thisViewModel: PasscodeEnterViewModel, passcode: String) {
    // Network errors leave errorState unchanged, unlike server errors and exceptions, so no
    // passcode error type is shown for them.
    WalletViewModel.handleResultDefaults(
        result = WalletUtils.fetchResponse(
            request = {
                thisViewModel.walletRepo.walletRequest(
                    walletId = thisViewModel.walletId,
                    accountId = (thisViewModel.userAccount.value
                        ?: thisViewModel.defaultAccount)!!.sessionToken,
                    passcode = passcode
                )
            }
        ),
        viewModel = thisViewModel,
        onServerResponseError = { e ->
            val errorCode = ErrorCode.values().firstOrNull { it.name.equals(e.body.errorCode, ignoreCase = true) }
                ?: ErrorCode.SystemError
            thisViewModel.errorState.value = when (errorCode){
                // The server's errorCode is matched to an ErrorCode name ignoring case, and
                // unknown codes become SystemError. For example, "userstatusincorrect" lands here.
                ErrorCode.UserStatusIncorrect ->PasscodeErrorType.UserStatusIncorrect
                ErrorCode.PasscodeRestricted -> PasscodeErrorType.PasscodeRestricted
                ErrorCode.UserPasscodeIncorrect -> PasscodeErrorType.UserPasscodeIncorrect
                else -> PasscodeErrorType.SystemError
            }
            thisViewModel.uiState.value = PasscodeEnterViewModel.UiState.Ready
            thisViewModel.passcodeInput.value = ""
            thisViewModel.enterErrorData.value = e.body.data as? PasscodeEnterErrorData
        },
        onException = {
            thisViewModel.errorState.value = PasscodeErrorType.SystemError
            thisViewModel.uiState.value = PasscodeEnterViewModel.UiState.Ready
            thisViewModel.passcodeInput.value = ""
        },
        onNetworkError = {
            thisViewModel.uiState.value = PasscodeEnterViewModel.UiState.Ready
            thisViewModel.passcodeInput.value = ""
        },
        onServerSuccess = { grant ->
            thisViewModel.enterSuccess.value = EnterSuccessData(
                grant = grant.grant,
                passcode = passcode,
            )
            thisViewModel.uiState.value = PasscodeEnterViewModel.UiState.Done
        }
    )
}
