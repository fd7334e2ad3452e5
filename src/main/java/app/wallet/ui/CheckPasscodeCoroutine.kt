/*
 * Passes a passcode check result to handleResult: all three failure callbacks call finishChecking,
 * the error-pass one after showing the mapped error message, and the trailing block sets
 * ReadyToSet.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.handleResult

private suspend fun <T> PasscodeSettingViewModel<T>.checkPasscode(passcode: String) {
    handleResult(
        result = resultHandler.check(passcode),
        onErrorPass = {
            errorMessage.value = resultHandler.mapErrorCode(it.body.errorCode)
            finishChecking()
        },
        onRiskyFailAction = { finishChecking() },
        onFailAction = { finishChecking() }
    ) {
        settingState.value = PasscodeSettingViewModel.SettingState.ReadyToSet
    }
}
