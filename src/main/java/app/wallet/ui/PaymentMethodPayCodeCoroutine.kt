/*
 * Requests a pay code for the chosen stored value method and handles the outcome in
 * viewModelScope. Success and HTTP errors both replace transactionId with a fresh UUID. HTTP
 * errors and exceptions clear the offline validation data, visibility and barcode. On success it
 * renders the transaction code, restarts the expiry countdown and makes sure polling runs, while
 * onAfter clears isLoading.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.ErrorResult
import com.garravio.sdk.wallet.StoredValueViewModel
import com.garravio.sdk.wallet.handleResultDefaults
import java.util.UUID
import kotlinx.coroutines.launch

fun StoredValueViewModel.getPaymentMethodPayCode(validationMethodId: String, validationData: String) {
    viewModelScope.launch {
        val payCode = repository.getPayCode(accessToken, transactionId, user.userId, validationMethodId, validationData)

        handleResultDefaults(
            payCode,
            onHttpError = {
                transactionId = UUID.randomUUID().toString()

                val defaultState2 = (state.value ?: defaultState)!!
                state.value = defaultState2.copy(offlineState = defaultState2.offlineState?.copy(validationData = "", isVisible = null, barcode = null))

                val errorCode = it.error.code
                when (AuthErrorCode.values().find { code -> code.name.equals(errorCode, ignoreCase = true) }) {
                    // The error code is matched case-insensitively against AuthErrorCode names, so
                    // "grantincorrect" selects GrantIncorrect. A code that matches no name gives
                    // null and falls to else, which reports SystemFatalError.
                    AuthErrorCode.GrantIncorrect -> {
                        // GrantIncorrect drops the stored card selection and asks for the add-card
                        // screen instead of reporting an error.
                        selectedStoredCardIndex = null

                        showAddCreditCard.value = true
                    }
                    AuthErrorCode.AccountWrong -> {
                        errorResult.value = ErrorResult.MethodError
                    }
                    else -> {
                        errorResult.value = ErrorResult.SystemFatalError
                    }
                }
            },
            onException = {
                val defaultState2 = (state.value ?: defaultState)!!
                state.value = defaultState2.copy(offlineState = defaultState2.offlineState?.copy(validationData = "", isVisible = null, barcode = null))
            },
            onAfter = {
                isLoading.value = false
            },
            onSuccess = {
                transactionId = UUID.randomUUID().toString()

                if (it.transactionCode != null) {
                    // isLoading is raised only when a transaction code arrived, while
                    // PayCodeRenderer runs in its own coroutine.
                    isLoading.value = true

                    viewModelScope.launch {
                        PayCodeRenderer(it.transactionCode)
                    }
                }

                if (it.expiredSeconds != null) {
                    // For example, 90 seconds becomes 90000 ms, and the Long literal keeps the
                    // product a Long.
                    val expiredMilli = it.expiredSeconds * 1000L

                    // resetCountdown runs before countDownTimer is replaced. The new timer
                    // receives this view model and starts at once.
                    resetCountdown()
                    countDownTimer = ExpiryCountdownTimer(expiredMilli, this@getPaymentMethodPayCode).apply { start() }
                }

                if (pollingJob?.isActive != true) {
                    // Starts polling only when no job is active. An existing job that has not
                    // yet run is started; a finished or cancelled one is replaced.
                    if (pollingJob !== null && !pollingJob!!.isCompleted && !pollingJob!!.isCancelled) {
                        pollingJob!!.start()
                    } else {
                        // The new coroutine runs PollingJob and is kept in pollingJob, so the next
                        // success sees it as active and launches no second one.
                        pollingJob = viewModelScope.launch {
                            PollingJob()
                        }
                    }
                }
            }
        )
    }
}
