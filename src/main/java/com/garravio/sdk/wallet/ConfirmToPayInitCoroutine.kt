/*
 * Fetches the pending transaction for a code and turns the result into view-model state.
 * paymentSuccess is set to true before the repository call, and handleResult's onFinally sets it
 * back to false. On success, the finish time is parsed into an ExpiryInfo, and the result name
 * picks a branch. A pending result still within its finish time stores the expiry in grantToken
 * and starts GetTransactionMethodsCoroutine, while the other outcomes set paymentStatus. Errors
 * and exceptions both set SystemFatalError.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.viewModelScope
import app.wallet.ui.ErrorData2
import app.wallet.ui.ExpiryInfo
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch

internal class ConfirmToPayInitCoroutine(
    private val viewModel: ConfirmToPayViewModel,
    private val code: String,
) {

    suspend fun run() {
        viewModel.paymentSuccess.value = true

        val result = viewModel.repository.getPendingTransaction(code)
        viewModel.handleResult(
            result = result,
            onError = { data: ErrorData2 ->
                // The resolved code does not change the resulting state.
                val code = ErrorCode.values().find {
                    // Enum names are compared ignoring case, so a body code of "systemerror"
                    // matches SystemError, and a code with no match also falls back to
                    // SystemError.
                    it.name.equals(
                        other = data.body.code,
                        ignoreCase = true
                    )
                } ?: ErrorCode.SystemError
                viewModel.paymentStatus.value = WalletState.SystemFatalError
            },
            onException = {
                viewModel.paymentStatus.value = WalletState.SystemFatalError
            },
            onFinally = {
                viewModel.paymentSuccess.value = false
            },
            onSuccess = { pendingResult ->
                val finishDate = pendingResult.finishTime.parseIsoDate()

                val expiry = ExpiryInfo(
                    finishDate?.let { time ->
                        SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(time)
                    } ?: pendingResult.finishTime,
                    finishDate?.time ?: 0L,
                    CardType.fromCode(pendingResult.cardType),
                    pendingResult.count,
                    pendingResult.detail,
                    pendingResult.resultName,
                    pendingResult.extra,
                )
                val type = PendingResultType.values().find { it.name == pendingResult.resultName }
                val now = System.currentTimeMillis()
                when (type) {
                    PendingResultType.Pending -> {
                        viewModel.grantToken.value = expiry
                        // The comparison is inclusive, so a finish time equal to now still counts
                        // as valid.
                        if (expiry.expiresAt >= now) {
                            // This runs as its own coroutine in viewModelScope, so run does not
                            // wait for the method fetch to finish.
                            viewModel.viewModelScope.launch {
                                GetTransactionMethodsCoroutine(
                                    viewModel,
                                    pendingResult.count
                                )()
                            }
                        } else {
                            viewModel.paymentStatus.value = WalletState.PendingStatusTimeout
                        }
                    }

                    PendingResultType.Success -> {
                        viewModel.paymentStatus.value = WalletState.PendingStatusSuccess
                    }

                    else -> {
                        // A result name that matches no enum value gives a null type and lands
                        // here. Cancel always ends as a timeout, while any other case fails if it
                        // has not expired and times out once past its finish time.
                        viewModel.paymentStatus.value = if (type != PendingResultType.Cancel && expiry.expiresAt >= now) {
                            WalletState.PendingStatusFail
                        } else {
                            WalletState.PendingStatusTimeout
                        }
                    }
                }
            }
        )
    }
}
