/*
 * Drives the offline payment code's expiry label from a StoredValueViewModel, ticking once per
 * second until millisInFuture has elapsed. Each tick rewrites offlineState in the view model's
 * state. On finish it clears the code, drops the view model's timer reference, raises CodeExpired
 * for in-store methods and calls onCountdownEnded.
 */
package app.wallet.ui

import android.os.CountDownTimer
import com.garravio.sdk.wallet.ErrorResult
import com.garravio.sdk.wallet.PaymentMethodType
import com.garravio.sdk.wallet.StoredValueViewModel

internal class ExpiryCountdownTimer(private val millisInFuture: Long, private val viewModel: StoredValueViewModel) :
    CountDownTimer(millisInFuture, 1000) {
    override fun onFinish() {
        val value = (viewModel.state.value ?: viewModel.defaultState)!!
        // clear code
        viewModel.state.value = value.copy(offlineState = value.offlineState?.copy("", null, null, false))

        viewModel.countdownTimer = null
        if(value.type == PaymentMethodType.Instore)
            viewModel.errors.value = ErrorResult.CodeExpired

        viewModel.onCountdownEnded()
    }

    override fun onTick(millisUntilFinished: Long) {
        val value = (viewModel.state.value ?: viewModel.defaultState)!!
        // Time elapsed since the start; for the first five seconds the expiry label stays hidden.
        val fromStart = millisInFuture - millisUntilFinished
        val offlineState = value.offlineState
        if (fromStart > 5000) {
            val totalSeconds = millisUntilFinished / 1000
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            // Example: 125000 ms left gives 125 s, shown as "02:05"; 45000 ms gives "45"; under
            // 1000 ms gives 0 s and a null text.
            val countdown =
                if (totalSeconds != 0L) (if (minutes > 0) String.format("%02d:%02d", minutes, seconds) else seconds.toString()) else null
            // A null offlineState stays null, so only the outer state is replaced.
            viewModel.state.value =
                value.copy(offlineState = offlineState?.copy(showExpiry = true, expiryText = countdown))
        } else {
            viewModel.state.value = value.copy(offlineState = offlineState?.copy(showExpiry = false, expiryText = null))
        }
    }
}
