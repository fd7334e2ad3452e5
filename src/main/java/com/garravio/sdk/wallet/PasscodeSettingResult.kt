package com.garravio.sdk.wallet

import app.wallet.ui.ErrorData
import app.wallet.ui.PasscodeSettingViewModel

/**
 * A passcode-setting step's outcome under the names its coroutines use: a refusal passes its error
 * on, a session-ending code is the risky fail (told through transactionResult first), an exception
 * the plain fail.
 */
suspend fun <T> PasscodeSettingViewModel<*>.handleResult(
    result: OperationResult<T>,
    onErrorPass: (ErrorData) -> Unit,
    onRiskyFailAction: (ApiErrorType) -> Unit,
    onFailAction: (Exception) -> Unit,
    onSuccess: suspend (T) -> Unit,
) {
    when (result) {
        is OperationResult.Success -> onSuccess(result.data)
        is OperationResult.Fail -> onErrorPass(result.errorData)
        is OperationResult.Error -> onFailAction(result.exception)
        is OperationResult.SharedFail -> {
            transactionResult.value = result.sharedErrorCode
            onRiskyFailAction(result.sharedErrorCode)
        }
    }
}
