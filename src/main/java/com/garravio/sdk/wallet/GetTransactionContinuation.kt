/*
 * Fetches one transaction and turns its status into view-model state: loading, error or
 * transactionState. Success formats the amount, an optional instalment and the finish date into
 * TransactionUiState.Success. Fail and Cancel give Failed. Both of these branches stop and reset
 * polling first. The other statuses only raise SystemFatalError for wallet transaction IDs, and
 * PaymentSuccessful gets one delayed retry before that.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.data.paytype.PayType
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.wallet.ui.TransactionQuery

internal suspend fun StoredValueViewModel.getTransactionContinuation(
    idType: TransactionQuery,
    transactionId: String,
    showLoading: Boolean,
    isRetry: Boolean = false
) {
    // With showLoading false the flag isn't raised, yet onFinally still sets loading to false.
    if (showLoading) loading.value = true
    val result = repository.getTransaction(
        accessToken,
        user.userId,
        idType.name,
        transactionId
    )

    // Server errors map their body code to an ErrorResult, and exceptions become SystemFatalError.
    handleResult(
        result = result,
        onError = { appError ->
            val errorCode = ErrorCode.fromCode(appError.body.code)
            error.value = ErrorResult.fromErrorCode(errorCode)
        },
        onException = { error.value = ErrorResult.SystemFatalError },
        onFinally = { loading.value = false },
        onSuccess = { response ->

            val currency = CardType.fromCode(response.currency)
            val date = response.finishedAt?.let { WalletUtils.parseIsoDate(it) }
            val dateString = date?.let { SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ROOT).format(it) }
            val amount = WalletUtils.formatCurrency(response.amount, currency)
            val instalment = (response.payTypeData as? InstalmentData)?.amount?.let { WalletUtils.formatCurrency(it, currency) }
            val payType = PayType.fromCode(response.channel)

            when (TransactionStatus.fromCode(response.status)) {
                // Instalment becomes an empty string when payTypeData isn't InstalmentData, and
                // dateString stays null without finishedAt; Locale.ROOT keeps the date format
                // independent of the device locale.
                TransactionStatus.Success -> {
                    stopPolling()
                    resetPollingState()
                    transactionState.value = TransactionUiState.Success(
                        instalment ?: "",
                        amount,
                        payType,
                        response.transactionTypeData,
                        dateString
                    )
                }
                TransactionStatus.Fail, TransactionStatus.Cancel -> {
                    stopPolling()
                    resetPollingState()
                    transactionState.value = TransactionUiState.Failed
                }
                TransactionStatus.PaymentSuccessful -> {
                    // Queries by other ID types ignore this status and leave all state unchanged.
                    if (idType != TransactionQuery.WalletTransactionId) return@handleResult
                    // Example: the first call sees PaymentSuccessful, waits 1500 ms and launches a
                    // call with isRetry true; if that call also sees PaymentSuccessful, it sets
                    // SystemFatalError, so there is at most one retry.
                    if (isRetry) error.value = ErrorResult.SystemFatalError else {
                        delay(1500)
                        // The retry runs in a new viewModelScope coroutine, so this call returns
                        // without waiting for it.
                        viewModelScope.launch {
                            getTransactionContinuation(idType, transactionId, showLoading, true)
                        }
                    }
                }
                // Pending and unrecognised statuses count as errors only for wallet transaction
                // IDs.
                TransactionStatus.Pending -> {
                    if (idType != TransactionQuery.WalletTransactionId) return@handleResult
                    error.value = ErrorResult.SystemFatalError
                }
                else -> {
                    if (idType != TransactionQuery.WalletTransactionId) return@handleResult
                    error.value = ErrorResult.SystemFatalError
                }
            }
        }
    )
}
