/*
 * Tests the sidebar. open taps the main screen's home control, starts the
 * ContentFragmentHolderActivity it fires, and polls until the NavigationPageFragment's adapter has
 * rows, failing after 100 tries. Each test lays the RecyclerView out at 1080 × 1920 so that view
 * holders exist for the positions it reads. It then clicks one row and reads the intent that was
 * started.
 */
package com.torlanix.navigationpage

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class NavigationPageFragmentTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()

    /** Opens the sidebar from the main screen's navigation control, until its rows are loaded. */
    private fun open(): NavigationPageFragment {
        val main = launched.start(MainActivity::class.java)
        // android.R.id.home is the toolbar's navigation control, which opens the sidebar.
        shadowOf(main).clickMenuItem(android.R.id.home)
        val holder = launched.start(ContentFragmentHolderActivity::class.java, launched.next(main, ContentFragmentHolderActivity::class.java))
        val page = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as NavigationPageFragment
        // Unlike the settle helpers in other tests, this throws an AssertionError after about 5
        // seconds instead of returning quietly.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (page.adapter.itemCount > 0) return page
            Thread.sleep(50)
        }
        throw AssertionError("sidebar not loaded")
    }

    @Test
    fun sidebarListsCategoriesAndLinksAndOpensACategory() {
        val page = open()
        val list = page.viewBinding.recyclerView
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Each row's itemView is cast to TextView, so this throws if any row has a different
        // layout.
        val titles = (0 until page.adapter.itemCount).map { (list.findViewHolderForAdapterPosition(it)!!.itemView as TextView).text.toString() }
        // Its coupons, promotions and shop introduction follow.
        assertEquals(listOf("Tea", "Green tea", "Cups", "FAQ", "NT$50 off", "Free shipping", "Spring Sale", "G1"), titles)
        // Position 1 is "Green tea", whose click starts a page with categoryId 3.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(3, started.getBundleExtra("args")!!.getInt("categoryId"))
    }

    @Test
    fun aCouponOpensItsPage() {
        val page = open()
        val list = page.viewBinding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // Position 4 is "NT$50 off", the first coupon. Its intent carries a link, which then opens
        // the coupon detail with couponId 11.
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val link = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity.dataString!!
        val coupon = launched.link(link, com.torlanix.module.coupon.ui.detail.CouponDetailActivity::class.java)
        assertEquals(11L, coupon.intent.getLongExtra("couponId", 0))
    }

    @Test
    fun scrollTopButtonScrollsUpAndHides() {
        val page = open()
        // Sets the state to not-at-top with the button showing, so the click has something to
        // undo.
        page.scrolledToTop = false
        page.viewBinding.scrollTopButton.visibility = View.VISIBLE
        page.viewBinding.scrollTopButton.performClick()
        assertEquals(View.GONE, page.viewBinding.scrollTopButton.visibility)
        assertTrue(page.scrolledToTop)
    }
}
