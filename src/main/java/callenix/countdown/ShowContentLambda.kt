/*
 * On a ShowContentEvent, reveals the close button and hides the countdown layout; the event's
 * fields are unused.
 */
package callenix.countdown

import androidx.core.view.isVisible
import com.torlanix.callenix.CalleNix

internal class ShowContentLambda(val calleNix: CalleNix) : (ShowContentEvent) -> Unit {
    override fun invoke(event: ShowContentEvent) {
        calleNix.binding.closeButton.isVisible = true
        calleNix.binding.countDownLayout.isVisible = false
    }
}
