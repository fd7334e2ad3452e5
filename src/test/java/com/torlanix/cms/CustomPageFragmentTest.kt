/*
 * Checks the home tab's CMS page in MainActivity against TestShop.cms: the modules it shows, a
 * banner link, the product module titles, and the empty, missing and retry states. home() waits
 * for the ten expected adapter items, then lays the list out at 1080 by 8000 so its children exist
 * as views. Tests that edit the shared home page under key "" put it back in a finally block, so
 * later tests still see it.
 */
package com.torlanix.cms

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.cms.views.CmsView
import com.torlanix.shopapp.ShopMainFragmentV2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productcard.ProductCardContainer
import stubs.server.CmsModule
import stubs.server.CmsPage

@RunWith(RobolectricTestRunner::class)
class CustomPageFragmentTest {
    @get:Rule
    val launched = Launched()

    /**
     * Idles the main looper every 20 ms for up to 5 s until done holds, then asserts it, so a
     * timeout fails the test.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    private fun home(): Pair<MainActivity, CmsView> {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        val list = main.findViewById<CmsView>(R.id.cms_view)!!
        // Banner, countdown, the three products in stock, the footer, module A's two, module C's one and the reservations.
        until { list.adapter?.itemCount == 10 }
        // Without a measure and layout the RecyclerView has no child views for the tests to query.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return main to list
    }

    @Test
    fun homeTabShowsTheHomeModulesAndABannerOpensItsLink() {
        val (main, list) = home()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.content_frame) is ShopMainFragmentV2)
        assertEquals("Free shipping over NT$1000", main.findViewById<TextView>(R.id.cms_top_message)!!.text.toString())
        assertEquals("More in the shop", main.findViewById<TextView>(R.id.cms_recommend_product_footer)!!.text.toString())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.cms_timer_days)!!.visibility)
        main.findViewById<ViewGroup>(R.id.cms_columns)!!.getChildAt(0).performClick()
        // A web address that names no shop page opens as a web page, not in the app's own package.
        val page = shadowOf(main).nextStartedActivity
        // The banner's first column links to this address.
        assertEquals("https://shop.example/page/tea-week", page.data.toString())
        assertNull(page.`package`)
    }

    @Test
    fun theProductModulesShowTheirTitles() {
        val (_, list) = home()
        // Only laid-out children count, and headings hidden from view are filtered out before
        // comparing.
        val titles = (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? ProductCardContainer)?.headingView }
        assertEquals(listOf("On sale", "For you", "Tea time"), titles.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
    }

    @Test
    fun aBannerWithoutATitleSettingShowsItsColumns() {
        TestShop.use()
        val banner = TestShop.cms.pages.getValue("").modules[0]
        // Drops the cmsTitle key from the banner's data, keeping its id and type.
        TestShop.cms.pages.getValue("").modules[0] = CmsModule(banner.id, banner.type, banner.data - "cmsTitle")
        try {
            val (main, _) = home()
            assertEquals(View.VISIBLE, main.findViewById<View>(R.id.cms_columns)!!.visibility)
        } finally {
            TestShop.cms.pages.getValue("").modules[0] = banner
        }
    }

    @Test
    fun anEmptyPageAndAMissingPageSaySoAndATapOnTheErrorLoadsAgain() {
        val (main, list) = home()
        val home = TestShop.cms.pages.getValue("")
        val message = main.findViewById<TextView>(R.id.cms_empty_view)!!
        try {
            TestShop.cms.pages[""] = CmsPage("Home", mutableListOf())
            // refresh() reloads from the shop; an empty module list brings up the empty message.
            list.refresh()
            until { message.visibility == View.VISIBLE }
            assertEquals("Nothing on this page yet", message.text.toString())
            // With no home page the load fails, the message shows an error and the fragment's
            // static pageState becomes STATE_ERROR.
            TestShop.cms.pages.remove("")
            list.refresh()
            until { message.text.startsWith("The page could not be loaded") }
            assertEquals(CustomPageFragment.STATE_ERROR, CustomPageFragment.pageState)
            TestShop.cms.pages[""] = home
            // Tapping the message reloads; with the page back, the ten items return and the
            // message hides.
            message.performClick()
            until { list.adapter!!.itemCount == 10 && message.visibility == View.GONE }
        } finally {
            TestShop.cms.pages[""] = home
        }
    }
}
