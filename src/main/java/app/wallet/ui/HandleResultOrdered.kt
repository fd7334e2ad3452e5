package app.wallet.ui

import com.garravio.sdk.wallet.OperationResult
import com.garravio.sdk.wallet.WalletViewModel

/** WalletViewModel.handleResultDefaults with the view model first, as the passcode setting calls it. */
suspend fun <T : BaseResponse> WalletViewModel.Companion.handleResultDefaults(
    viewModel: WalletViewModel,
    result: OperationResult<T>,
    onError: (ErrorData2) -> Unit,
    onException: (Exception) -> Unit,
    onSharedFail: () -> Unit,
    success: suspend (T) -> Unit,
) = viewModel.handleResult(result, onError, onException, onSharedFail, onSuccess = success)
