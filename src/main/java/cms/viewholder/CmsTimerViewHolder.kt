/*
 * Shows a countdown of days, hours, minutes and seconds for an activity item. bind applies item
 * colours or theme defaults to the four digit views. It also applies the optional row background
 * and padding, stores the start and end times, and renders once with animation. updateCountdown
 * can be called again with a later time to refresh the digits. It collapses the container to zero
 * height before the start or after the end, and otherwise shows it at wrap-content height.
 */
package cms.viewholder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.cms.modules.CmsActivityItem
import app.main.R
import base.R as BaseR
import com.torlanix.views.timer.TimerView
import java.util.concurrent.TimeUnit
import strings.StringUtils
import ui.ThemeColorType
import ui.ThemeManager

class CmsTimerViewHolder(itemView: View) : CmsViewHolder(itemView) {

    val container: ConstraintLayout
    val daysView: TimerView
    val hoursView: TimerView
    val minutesView: TimerView
    val secondsView: TimerView

    /**
     * Epoch milliseconds; a missing end becomes 0, which lies in the past, so the timer stays
     * collapsed, while a missing start of 0 never delays showing.
     */
    var startTimeMillis: Long = 0L
    var endTimeMillis: Long = 0L

    init {
        // Each lookup throws if the inflated layout lacks the id.
        container = itemView.findViewById(R.id.cms_timer)!!
        daysView = itemView.findViewById(R.id.cms_timer_days)!!
        hoursView = itemView.findViewById(R.id.cms_timer_hours)!!
        minutesView = itemView.findViewById(R.id.cms_timer_minutes)!!
        secondsView = itemView.findViewById(R.id.cms_timer_seconds)!!
    }

    override fun bind(data: Any) {
        data as CmsActivityItem

        val detail = data.detail

        val backgroundColor = detail.backgroundColor
        // Null or empty falls back to the theme primary colour for all four views.
        if (backgroundColor.isNullOrEmpty()) {
            val primaryColor = ThemeManager.getInstance().primaryColor
            daysView.setBackgroundColor(primaryColor)
            hoursView.setBackgroundColor(primaryColor)
            minutesView.setBackgroundColor(primaryColor)
            secondsView.setBackgroundColor(primaryColor)
        } else {
            val color = Color.parseColor(detail.backgroundColor)
            daysView.setBackgroundColor(color)
            hoursView.setBackgroundColor(color)
            minutesView.setBackgroundColor(color)
            secondsView.setBackgroundColor(color)
        }

        val textColor = detail.textColor
        // Null or empty falls back to the theme's sub-theme colour.
        if (textColor.isNullOrEmpty()) {
            val defaultSubThemeColor =
                ThemeManager.getInstance().themeColor(BaseR.color.default_sub_theme_color, ThemeColorType.subThemeColor.name)
            daysView.setTextColor(defaultSubThemeColor)
            hoursView.setTextColor(defaultSubThemeColor)
            minutesView.setTextColor(defaultSubThemeColor)
            secondsView.setTextColor(defaultSubThemeColor)
        } else {
            val color = Color.parseColor(detail.textColor)
            daysView.setTextColor(color)
            hoursView.setTextColor(color)
            minutesView.setTextColor(color)
            secondsView.setTextColor(color)
        }

        val spaceInfo = data.spaceInfo
        if (spaceInfo != null) {
            itemView.setBackgroundColor(Color.parseColor(spaceInfo.backgroundColor))

            // Defaults are 10dp left and right, 5dp top and bottom, used unless spacing is
            // "custom".
            var left = DpConverter.dpToPx(itemView, 10f)
            var top = DpConverter.dpToPx(itemView, 5f)
            var right = DpConverter.dpToPx(itemView, 10f)
            var bottom = DpConverter.dpToPx(itemView, 5f)

            val contentHeight = itemView.resources.displayMetrics.heightPixels
            val contentWidth = itemView.resources.displayMetrics.widthPixels

            if (StringUtils.equalsIgnoreCase(spaceInfo.spacingSetting, "custom", true)) {
                if (spaceInfo.paddingLeft != null) {
                    left = androidx.glance.appwidget.protobuf.a_2.b(spaceInfo.paddingLeft!!, contentWidth, 100)
                }
                if (spaceInfo.paddingTop != null) {
                    // Top uses integer math directly, with no pixel offset: 2 on a 2400px screen
                    // gives 2400*2/100 = 48.
                    val paddingTop = spaceInfo.paddingTop!!.toInt()

                    // When ignoreTopPadding is set, the default 5dp top is kept even with a custom
                    // value.
                    if (!data.ignoreTopPadding) {
                        top = contentHeight * paddingTop / 100
                    }
                }
                if (spaceInfo.paddingRight != null) {
                    right = androidx.glance.appwidget.protobuf.a_2.b(spaceInfo.paddingRight!!, contentWidth, 100)
                }
                if (spaceInfo.paddingBottom != null) {
                    bottom = androidx.glance.appwidget.protobuf.a_2.b(spaceInfo.paddingBottom!!, contentHeight, 100)
                }
            }

            itemView.setPadding(left, top, right, bottom)
        }

        startTimeMillis = detail.startTime ?: 0L
        endTimeMillis = detail.endTime ?: 0L
        // The first render after binding animates the digits.
        updateCountdown(System.currentTimeMillis(), true)
    }

    fun updateCountdown(now: Long, animate: Boolean) {
        // Before the start, the container is collapsed and the digit views keep whatever they
        // showed before.
        if (startTimeMillis > now) {
            val layoutParams = container.layoutParams
            layoutParams.height = 0
            container.layoutParams = layoutParams
            return
        }
        val timeDiffMillis = endTimeMillis - now
        if (timeDiffMillis > 0) {
            val layoutParams = container.layoutParams
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            container.layoutParams = layoutParams
            // Peels off whole units from largest to smallest. For example, 90061000 ms gives 1
            // day, 1 hour, 1 minute and 1 second. Leftover milliseconds are dropped.
            var millis = timeDiffMillis
            val days = TimeUnit.MILLISECONDS.toDays(millis)
            millis -= TimeUnit.DAYS.toMillis(days)

            val hours = TimeUnit.MILLISECONDS.toHours(millis)
            millis -= TimeUnit.HOURS.toMillis(hours)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
            millis -= TimeUnit.MINUTES.toMillis(minutes)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millis)

            daysView.setTime(days, animate)
            hoursView.setTime(hours, animate)
            minutesView.setTime(minutes, animate)
            secondsView.setTime(seconds, animate)
        } else {
            // At or past the end, the container collapses without resetting the digits.
            val layoutParams = container.layoutParams
            layoutParams.height = 0
            container.layoutParams = layoutParams
        }
    }
}
