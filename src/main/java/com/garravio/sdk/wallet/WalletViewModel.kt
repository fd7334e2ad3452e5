/*
 * Base view model that routes an OperationResult to one callback per outcome, then calls onFinally
 * once the chosen branch returns. A success's non-null message is stored in lastMessage, and a
 * shared failure's code in transactionResult, for observers. The companion gives the same routing
 * under server-oriented parameter names.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.wallet.ui.BaseResponse
import app.wallet.ui.ErrorData

open class WalletViewModel : ViewModel() {

    val transactionResult = MutableLiveData<ApiErrorType>()
    val lastMessage = MutableLiveData<String>()


    /**
     * Only onSuccess may suspend; the other callbacks default to doing nothing, so callers pass
     * just the ones they need.
     */
    suspend fun <T : BaseResponse> handleResult(
        result: OperationResult<T>,
        onError: (ErrorData) -> Unit = {},
        onException: (Exception) -> Unit = {},
        onSharedFail: () -> Unit = {},
        onFinally: () -> Unit = {},
        onSuccess: suspend (responseBody: T) -> Unit
    ) {
        when (result) {
            is OperationResult.Success -> {
                // setValue is used, so this must run on the main thread, as LiveData requires.
                result.data.message?.let(lastMessage::setValue)
                onSuccess(result.data)
            }

            is OperationResult.Fail -> onError(result.errorData)

            is OperationResult.Error -> onException(result.exception)

            is OperationResult.SharedFail -> {
                // The code is recorded before onSharedFail runs, so the callback already sees it
                // in transactionResult.
                transactionResult.value = result.sharedErrorCode
                onSharedFail()
            }
        }
        onFinally()
    }

    /**
     * onNetworkError is passed as onSharedFail, and onFinally is left as the default no-op.
     */
    companion object {
        /** The view model's handleResult under the names the server's outcomes go by. */
        suspend fun <T : BaseResponse> handleResultDefaults(
            result: OperationResult<T>,
            viewModel: WalletViewModel,
            onServerResponseError: (ErrorData) -> Unit = {},
            onException: (Exception) -> Unit = {},
            onNetworkError: () -> Unit = {},
            onServerSuccess: suspend (T) -> Unit,
        ) = viewModel.handleResult(result, onServerResponseError, onException, onNetworkError, onSuccess = onServerSuccess)
    }
}
