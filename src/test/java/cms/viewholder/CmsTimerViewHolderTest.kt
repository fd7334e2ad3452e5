/*
 * Tests CmsTimerViewHolder inflated from the real cms_timer_item layout. Binding an activity item
 * sets its colours and spacing. updateCountdown then shows day, hour, minute and second cells
 * inside the start-to-end window and collapses the container to height 0 outside it. Spacing under
 * "Custom" reads left as a percentage of screen width and top as a percentage of screen height,
 * and other sides fall back to dp values.
 */
package cms.viewholder

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.cms.modules.CmsActivityDetail
import app.cms.modules.CmsActivityItem
import cmsitem.CmsSpaceInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CmsTimerViewHolderTest {
    // Set by the app's activities; the theme colours read resources through it.
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>().also { app.main.AppContextHolder.context = it }
    /**
     * Inflating with a parent but without attaching it gives the root layout params, which the
     * container's height checks read.
     */
    private val holder = CmsTimerViewHolder(LayoutInflater.from(context).inflate(com.torlanix.R.layout.cms_timer_item, FrameLayout(context), false))
    private fun cells() = listOf(holder.daysView, holder.hoursView, holder.minutesView, holder.secondsView)

    @Test
    fun countsDownBetweenStartAndEndAndCollapsesOutside() {
        // 90,061,000 ms is 1 day, 1 hour, 1 minute and 1 second, so the window runs from 1,000 to
        // 90,062,000.
        holder.bind(CmsActivityItem(CmsActivityDetail(textColor = "#112233", startTime = 1_000, endTime = 1_000 + 90_061_000)))
        // Bound long after its end: collapsed.
        assertEquals(0, holder.container.layoutParams.height)
        // At the exact start time the whole span remains, so the row expands to wrap its content.
        holder.updateCountdown(1_000, false)
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, holder.container.layoutParams.height)
        // 1 day, 1 hour, 1 minute and 1 second is shown as two-digit cells, each "01".
        assertEquals(listOf("01", "01", "01", "01"), cells().map { it.text.toString() })
        assertEquals(Color.parseColor("#112233"), holder.secondsView.currentTextColor)
        // With no theme colour in the item, the cells' background takes the app's default main
        // theme colour.
        assertEquals(context.getColor(com.torlanix.R.color.default_main_theme_color), (holder.daysView.background as ColorDrawable).color)
        // One millisecond before the start, the row collapses.
        holder.updateCountdown(999, false)
        assertEquals(0, holder.container.layoutParams.height)
        // At the end time itself the row is collapsed as well, so the end is not inside the
        // window.
        holder.updateCountdown(1_000 + 90_061_000, false)
        assertEquals(0, holder.container.layoutParams.height)
    }

    @Test
    fun customSpacingTakesScreenPercentagesOtherwiseDefaults() {
        val metrics = context.resources.displayMetrics
        // Custom left 10 is 10% of the screen width and top 5 is 5% of the screen height; right
        // has no custom value and falls back to 10 dp.
        holder.bind(CmsActivityItem(CmsActivityDetail(), CmsSpaceInfo("#FFFFFF", "Custom", null, paddingLeft = 10, paddingTop = 5)))
        assertEquals(metrics.widthPixels * 10 / 100, holder.itemView.paddingLeft)
        assertEquals(metrics.heightPixels * 5 / 100, holder.itemView.paddingTop)
        assertEquals(DpConverter.dpToPx(holder.itemView, 10f), holder.itemView.paddingRight)
        // With ignoreTopPadding, the custom top of 5 is not taken as 5% of the height; the top
        // padding becomes 5 dp instead.
        holder.bind(CmsActivityItem(CmsActivityDetail(), CmsSpaceInfo("#FFFFFF", "Custom", null, paddingTop = 5), ignoreTopPadding = true))
        assertEquals(DpConverter.dpToPx(holder.itemView, 5f), holder.itemView.paddingTop)
    }
}
