/*
 * Opens ContentFragmentHolderActivity through a layout-template target intent, the way the shop's
 * links reach a page. It then checks two screens. A hidden sale page whose load failed retries
 * when its empty message is tapped. On the IxroRix list, back first closes the filter sheet and
 * applies its chosen tags, and only a second back finishes the activity. until polls the main
 * looper for up to 5 s and fails the test if the condition still does not hold.
 */
package app.cms

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.layout.TargetInfo
import layoutnav.LayoutNavigatorHolder
import layouts.LayoutNavigatorImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.CmsPage

@RunWith(RobolectricTestRunner::class)
class ViewClickListenerTest {
    @get:Rule
    val launched = Launched()

    /** Opens [page] with [value] as a layout template's target, the way the shop's links reach it. */
    private fun open(page: String, value: String): ContentFragmentHolderActivity {
        TestShop.use()
        // The navigator is installed before the activity starts, so the activity can resolve the
        // target it receives.
        LayoutNavigatorHolder.navigator = LayoutNavigatorImpl(ApplicationProvider.getApplicationContext())
        val intent = Intent("com.torlanix.LAYOUT_TEMPLATE_TARGET")
            .putExtra("com.torlanix.extra.layoutTemplateData", LayoutTemplateData(TargetInfo(page, value)))
        return launched.start(ContentFragmentHolderActivity::class.java, intent)
    }

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        // until asserts at the end, so a condition that never holds fails the test instead of
        // passing quietly.
        assertTrue(done())
    }

    @Test
    fun aHiddenPageThatFailedLoadsAgainWhenItsMessageIsTapped() {
        val holder = open("HiddenSalePageFragment", "secret")
        val message = holder.findViewById<TextView>(R.id.cms_empty_view)!!
        // No "secret" page exists in the fake CMS yet, so the first load fails and the empty view
        // shows its message.
        until { message.visibility == View.VISIBLE && message.text.isNotEmpty() }
        // Adding the page, with the home page's modules under a new title, lets the tapped retry
        // succeed.
        TestShop.cms.pages["secret"] = CmsPage("Members only", TestShop.cms.pages.getValue("").modules)
        try {
            message.performClick()
            until { holder.title == "Members only" && message.visibility == View.GONE }
        } finally {
            // The page is removed again so other tests still find it missing.
            TestShop.cms.pages.remove("secret")
        }
    }

    @Test
    fun backClosesTheFilterSheetWhichAppliesItsTagsThenLeavesTheWorks() {
        val holder = open("IxroRixListFragment", "")
        val works = holder.findViewById<LinearLayout>(R.id.ixrorix_works)!!
        // Reads the titles of the work rows shown, in their order on screen.
        fun titles() = (0 until works.childCount).map { (works.getChildAt(it) as TextView).text.toString() }
        until { titles() == listOf("Morning tea", "Cup care") }
        holder.findViewById<View>(R.id.ixrorix_filter)!!.performClick()
        val options = holder.findViewById<LinearLayout>(R.id.ixrorix_filter_options)!!
        (0 until options.childCount).map { options.getChildAt(it) as CheckBox }.single { it.text == "cup" }.performClick()
        // Back while the sheet is open closes the sheet and applies the marked tags instead of
        // leaving.
        holder.findViewById<View>(R.id.ixrorix_back)!!.performClick()
        assertEquals(View.GONE, holder.findViewById<View>(R.id.ixrorix_filter_sheet)!!.visibility)
        // Filtering by "cup" leaves only "Cup care".
        until { titles() == listOf("Cup care") }
        assertFalse(holder.isFinishing)
        // With the sheet closed, back now leaves the list and finishes the holder activity.
        holder.findViewById<View>(R.id.ixrorix_back)!!.performClick()
        assertTrue(holder.isFinishing)
    }
}
