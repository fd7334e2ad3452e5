package com.garravio.sdk.wallet

import androidx.lifecycle.MutableLiveData
import app.wallet.ui.BaseResponse
import app.wallet.ui.ErrorData
import app.wallet.ui.WalletRepo

/**
 * The wallet activity's session: the trade it was opened for, the multipass login, the theme and
 * settings the server sends, and the error each failed call maps to.
 */
class WalletActivityViewModel(val repository: WalletRepo, val tradeInfo: TradeInfo) : WalletViewModel() {
    val repo: WalletApi get() = repository.service.getApi()
    val isLoading = MutableLiveData(false)
    val theme = MutableLiveData(ThemeData())
    val settings = MutableLiveData<WalletSettings>()
    val multipass = MutableLiveData<LoginData>()
    /** What the last refused call's error code mapped to (or SystemError when the call threw). */
    val errorEvent = MutableLiveData<Any?>()

    fun setMultipass(session: LoginData) {
        multipass.value = session
    }

    /** Loading ends whatever the outcome; a refusal's error code goes through mapError. */
    suspend fun <T : BaseResponse> handleResult(result: OperationResult<T>, mapError: (String) -> Any?, collect: (T) -> Unit) =
        handleResult(
            result,
            onError = { errorEvent.value = mapError(it.body.errorCode) },
            onException = { errorEvent.value = ErrorKind.SystemError },
            onFinally = { isLoading.value = false },
        ) { collect(it) }

    suspend fun handleSettingsResult(result: OperationResult<WalletSettings>, onError: (ErrorData) -> Unit, onSuccess: (WalletSettings) -> Unit) =
        handleResult(result, onError = onError, onFinally = { isLoading.value = false }) { onSuccess(it) }
}
