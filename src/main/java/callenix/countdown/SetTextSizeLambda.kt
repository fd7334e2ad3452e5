/*
 * Applies a TextSizeEvent to the countdown views, converting each dp value to pixels with the
 * CalleNix display metrics.
 */
package callenix.countdown

import com.torlanix.callenix.CalleNix
import android.util.TypedValue
import m5.fromDpToPx

internal class SetTextSizeLambda(val calleNix: CalleNix) : (TextSizeEvent) -> Unit {
    override fun invoke(event: TextSizeEvent) {
        // layoutSize sizes the number text and textSize the unit text, both set in pixels.
        calleNix.binding.countDownText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            event.layoutSize.fromDpToPx(calleNix.resources.displayMetrics)
        )
        calleNix.binding.countDownUnitText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            event.textSize.fromDpToPx(calleNix.resources.displayMetrics)
        )
    }
}
