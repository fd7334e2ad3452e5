/*
 * Shows or hides the status message bar under the checkout button from a StatusInfo. When it is
 * hidden, the button's progress indicator is stopped and the bar is removed from layout. Otherwise
 * the button is greyed, and the bar is shown only when there is text to show.
 */
package app.melnolor

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.View
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderInfoPopup
import ui.ProgressBarHelper
import ui.ViewUtils

class BannerVisibilityUpdater(
    private val activityRef: MelnoLorOrderInfoPopup
) : Function1<StatusInfo, Unit> {
    override fun invoke(status: StatusInfo) {
        val statusBinding = activityRef.binding.messageBar
        if (status.hide) {
            // Stopping the progress here keeps the button from spinning once the bar is gone; the
            // visible branch leaves the progress untouched.
            ProgressBarHelper.get().hide(activityRef.binding.checkoutButton)
            statusBinding.root.visibility = View.GONE
        } else {
            val color = Color.parseColor("#D8D8D8")
            val background = activityRef.binding.checkoutButton.background
            (background as? GradientDrawable)?.setColor(color)
            val message = status.message
            val hasMessage = message.isNotBlank()
            // A blank message leaves the bar's visibility as it was.
            if (hasMessage) {
                statusBinding.root.visibility = View.VISIBLE
                val textView = statusBinding.messageText
                textView.text = message
                // 14sp is turned into pixels first because the size is set in COMPLEX_UNIT_PX.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewUtils.spToPx(14f, textView.resources.displayMetrics))
            }
        }
    }
}
