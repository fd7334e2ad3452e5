package com.garravio.sdk.wallet

import app.wallet.ui.BaseResponse
import app.wallet.ui.ErrorData

/** The view model's handleResult under the names the pay code's calls use; onAfter runs last, whatever the outcome. */
suspend fun <T : BaseResponse> WalletViewModel.handleResultDefaults(
    result: OperationResult<T>,
    onHttpError: (ErrorData) -> Unit = {},
    onException: (Exception) -> Unit = {},
    onAfter: () -> Unit = {},
    onSuccess: suspend (T) -> Unit,
) = handleResult(result, onHttpError, onException, onFinally = onAfter, onSuccess = onSuccess)
