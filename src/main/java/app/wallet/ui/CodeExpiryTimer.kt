/*
 * Counts down a payment code's validity once per second and writes the countdown into the view
 * model's state. Each tick copies the latest state and, after the first five seconds, fills
 * timerText; on finish it clears the code and QR bitmap, drops the payment reference, raises
 * CodeExpired and stops polling.
 */
package app.wallet.ui

import android.os.CountDownTimer
import com.garravio.sdk.wallet.PayOfflineViewModel
import com.garravio.sdk.wallet.SystemErrorType

class CodeExpiryTimer(
    private val totalMillis: Long,
    private val viewModel: PayOfflineViewModel
) : CountDownTimer(totalMillis, 1000L) {
  override fun onTick(millisUntilFinished: Long) {
    val latestState =
        viewModel.stateView.value
            ?: viewModel.initialState
    // This is the elapsed time, so the timer stays hidden until more than 5000 ms have passed.
    val remaining = totalMillis - millisUntilFinished
    viewModel.state.value =
        if (remaining > 5000L) {
          val seconds = millisUntilFinished / 1000L
          val minutes = seconds / 60
          val remainingSeconds = seconds % 60
          val timerText =
              when {
                seconds == 0L -> null
                // For example, 65000 ms left gives 65 s, shown as "01:05"; under a minute shows
                // plain seconds such as "42".
                minutes > 0L ->
                    String.format("%02d:%02d", minutes, remainingSeconds)
                else -> seconds.toString()
              }
          latestState.copy(
              timerText = timerText,
              isTimerRunning = true
          )
        } else {
          latestState.copy(
              timerText = null,
              isTimerRunning = false
          )
        }
  }

  override fun onFinish() {
    viewModel.state.value =
        (viewModel.stateView.value
                ?: viewModel.initialState)
            .copy(
                code = "",
                qrCodeBitmap = null,
                timerText = null,
                isTimerRunning = false
            )
    viewModel.paymentReference = null
    viewModel.systemError.value = SystemErrorType.CodeExpired
    viewModel.cancelPollingJob()
  }
}
