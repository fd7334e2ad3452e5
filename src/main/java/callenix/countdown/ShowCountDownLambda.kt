/*
 * Hides the close button, shows the countdown layout, then starts the view model's timer, a no-op
 * outside CountDown mode.
 */
package callenix.countdown

import androidx.core.view.isVisible
import com.torlanix.callenix.CalleNix

internal class ShowCountDownLambda(val calleNix: CalleNix) : (CountDownEvent) -> Unit {
    override fun invoke(event: CountDownEvent) {
        calleNix.binding.closeButton.isVisible = false
        calleNix.binding.countDownLayout.isVisible = true
        calleNix.viewModel.startCountDownTimer()
    }
}
