package walletcore

import androidx.lifecycle.viewModelScope
import app.wallet.ui.CodeExpiryTimer
import app.wallet.ui.CodeType
import app.wallet.ui.QrCodeGenerator
import app.wallet.ui.TransactionInfoCoroutine
import app.wallet.ui.TransactionQuery
import androidx.compose.ui.graphics.asImageBitmap
import com.garravio.sdk.wallet.ErrorCodeMapper
import com.garravio.sdk.wallet.ErrorResult
import com.garravio.sdk.wallet.ErrorType
import com.garravio.sdk.wallet.GetPaymentMethodsCoroutine
import com.garravio.sdk.wallet.PayCodeRequest
import com.garravio.sdk.wallet.PayOfflineViewModel
import com.garravio.sdk.wallet.code
import com.garravio.sdk.wallet.getPaymentMethodPayCode
import com.garravio.sdk.wallet.handleResult
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** What a transaction asks the app to do next. */
enum class NextActionType {
    /** Open the bank's page (3-D Secure) at the action's url. */
    PaymentUrl,
}

/** Opens the pay-offline page: the cards of its first pay type are loaded. */
suspend fun InitPayOfflineCoroutine(viewModel: PayOfflineViewModel) {
    viewModel.isLoading.value = true
    viewModel.state.value = viewModel.stateView.value ?: viewModel.initialState
    GetPaymentMethodsCoroutine(viewModel, viewModel.initialState.payType)()
}

/**
 * Asks for the pay code of card [paymentMethodId], validated by the passcode's grant [refId]: the
 * code is shown as a QR image, counted down to its expiry, and its transaction polled until it ends.
 * A grant the server no longer accepts asks for the passcode again.
 */
suspend fun PaymentReferenceCoroutine(viewModel: PayOfflineViewModel, paymentMethodId: String, refId: String) {
    val result = viewModel.repo.getPaymentMethodPayCode(
        viewModel.accessToken, viewModel.user.id, paymentMethodId, PayCodeRequest(viewModel.timerText, "Passcode", refId),
    )
    viewModel.handleResult(
        result,
        onErrorBody = {
            viewModel.timerText = UUID.randomUUID().toString()
            when {
                it.body.code == "GrantIncorrect" -> {
                    viewModel.paymentReference = null
                    viewModel.promptSelection.value = true
                }
                ErrorCodeMapper(it.body.code) == ErrorResult.MethodNotSupport -> viewModel.systemError.value = ErrorType.MethodError
                else -> viewModel.systemError.value = ErrorType.SystemFatalError
            }
        },
        onError = { viewModel.systemError.value = ErrorType.SystemFatalError },
        hideLoading = { viewModel.isLoading.value = false },
    ) { body ->
        viewModel.timerText = UUID.randomUUID().toString()
        val code = body.transactionCode.orEmpty()
        var drawn = code.isNotEmpty()
        val image = withContext(Dispatchers.Default) {
            QrCodeGenerator.encodeToBitmap(code, CodeType.QR_CODE, onError = { drawn = false })?.asImageBitmap()
        }
        val current = viewModel.stateView.value ?: viewModel.initialState
        viewModel.state.value = current.copy(code = if (drawn) code else "", qrCodeBitmap = image, isTimerRunning = false, timerText = null)
        if (!drawn || image == null) {
            viewModel.systemError.value = ErrorType.QRCodeError
            return@handleResult
        }
        viewModel.qrCodeBitmap.value = image
        body.expiredSeconds?.let { seconds ->
            viewModel.countDownTimer?.cancel()
            viewModel.countDownTimer = CodeExpiryTimer(seconds * 1000L, viewModel).apply { start() }
        }
        viewModel.cancelPollingJob()
        viewModel.pollingJob = viewModel.viewModelScope.launch {
            while (true) {
                delay(3000)
                TransactionInfoCoroutine(viewModel, TransactionQuery.QRCode, code)()
            }
        }
    }
}
