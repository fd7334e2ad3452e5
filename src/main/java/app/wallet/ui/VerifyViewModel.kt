/*
 * Drives an SMS code verification screen. LiveData holds the resend and verify results, a loading
 * flag, dialog events and two UI state objects. The state objects carry callbacks that either copy
 * an updated state into their LiveData or launch coroutines in viewModelScope. Those coroutines
 * pass this view model to resendVerification and verifyCodeCoroutine2. formatCountdown turns
 * remaining milliseconds into display text.
 */
package app.wallet.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.WalletColor
import com.garravio.sdk.wallet.WalletViewModel
import kotlinx.coroutines.launch

class VerifyViewModel<out Resend: BaseResponse, out Verify: BaseResponse>(
    val useCase: VerificationUseCase<@UnsafeVariance Resend, @UnsafeVariance Verify>,
) : WalletViewModel() {

    val uiState = MutableLiveData(WalletColor())

    // Results
    val resendResult: MutableLiveData<@UnsafeVariance Resend?> = MutableLiveData()
    val verifyResult: MutableLiveData<@UnsafeVariance Verify?> = MutableLiveData()

    val loading = MutableLiveData<Boolean>()

    // cooldown
    var cooldown: Int? = null

    // UI State
    val resendState: NoReceiveSmsSectionState = NoReceiveSmsSectionState(
        resendVerification = { resendVerification(VerificationMethod.SMS.code) },
        onNoReceiveSmsClick = { resendStateLive.value = (resendStateLive.value ?: resendState).copy(isNoReceiveSmsClicked = true) },
    )
    /**
     * The lambdas above read resendStateLive only when clicked, after construction. If its value
     * is null, they fall back to the initial resendState.
     */
    val resendStateLive = MutableLiveData(resendState)

    val verifyState: VerifyCodeFieldState = VerifyCodeFieldState(
        onVerifyCodeChange = { code -> verifyStateLive.value = (verifyStateLive.value ?: verifyState).copy(verifyCode = code) },
        verify = { verifyVerificationCode(VerificationMethod.SMS.code) },
    )
    val verifyStateLive = MutableLiveData(verifyState)

    val events = MutableLiveData<VerifyDialogEvent>()

    private fun resendVerification(method: String) {
        // This calls the two-argument resendVerification with this view model, not this method
        // recursively.
        viewModelScope.launch { resendVerification(this@VerifyViewModel, method) }
    }

    private fun verifyVerificationCode(method: String) {
        val code = verifyStateLive.value?.verifyCode
        // A missing or empty code returns before any coroutine is launched.
        if (code.isNullOrEmpty()) return

        viewModelScope.launch {
            verifyCodeCoroutine2(this@VerifyViewModel, code, method)
        }
    }

    companion object {
        /**
         * Integer division drops the milliseconds. For example, 75000 gives 75 seconds and
         * "01:15", 45000 gives "45", and anything under 1000 gives "".
         */
        fun formatCountdown(millis: Long): String {
            val totalSeconds = millis / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            return when {
                totalSeconds == 0L -> ""
                minutes > 0 -> "%02d:%02d".format(minutes, seconds)
                else -> totalSeconds.toString()
            }
        }
    }
}
