/*
 * Writes each CountDownTextEvent's text, such as the remaining seconds, into the countdown text
 * view.
 */
package callenix.countdown

import com.torlanix.callenix.CalleNix

internal class SetTitleLambda(val calleNix: CalleNix) : (CountDownTextEvent) -> Unit {
    override fun invoke(event: CountDownTextEvent) {
        calleNix.binding.countDownText.text = event.text
    }
}
