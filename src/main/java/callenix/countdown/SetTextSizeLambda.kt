package callenix.countdown

import com.torlanix.callenix.CalleNix
import m5.fromDpToPx

internal class SetTextSizeLambda(val calleNix: CalleNix) : (TextSizeEvent) -> Unit {
    override fun invoke(event: TextSizeEvent) {
        // layoutSize drives the number and textSize the unit label; both convert from dp.
        calleNix.binding.countDownText.setTextSize(
            event.layoutSize.fromDpToPx(calleNix.resources.displayMetrics)
        )
        calleNix.binding.countDownUnitText.setTextSize(
            event.textSize.fromDpToPx(calleNix.resources.displayMetrics)
        )
    }
}
