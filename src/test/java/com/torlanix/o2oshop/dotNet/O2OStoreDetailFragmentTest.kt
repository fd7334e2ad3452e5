/*
 * Tests a store's detail page. open starts the welcome page, clears what it started, navigates
 * CustomMapFragment's store detail route, and starts the holder from the resulting intent. It then
 * polls until the fragment has its shopLocation and its intro WebView has loaded data. The tests
 * check the name and address, the introduction page or text, the navigation intent, and that the
 * store link reaches the same page.
 */
package com.torlanix.o2oshop.dotNet

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.WelcomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class O2OStoreDetailFragmentTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()
    /**
     * A getter, so each use reads the application context again.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** Starts the app, then opens a store's detail through its route until its introduction is loaded. */
    private fun open(locationId: Int): O2OStoreDetailFragment {
        launched.start(WelcomePageActivity::class.java)
        // After clearing, the next started activity read below is the route's, not one fired by
        // the welcome page.
        shadowOf(app).clearNextStartedActivities()
        CustomMapFragment.storeDetailRoute(locationId).navigate(app)
        val holder = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(app).nextStartedActivity)
        val page = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as O2OStoreDetailFragment
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            // Both must hold: the location is loaded, and data has been loaded into the intro
            // WebView.
            if (page.shopLocation != null && shadowOf(page.detailBinding.introWebView).lastLoadDataWithBaseURL != null) return page
            Thread.sleep(50)
        }
        throw AssertionError("store detail not loaded")
    }

    @Test
    fun detailShowsTheStoreWithItsIntroductionPageAndNavigatesThere() {
        val page = open(1)
        val info = page.detailBinding.shopInfo
        assertEquals("Taipei Main", info.nameView.text.toString())
        assertEquals("No. 1, Zhongxiao E. Rd, Taipei", info.addressView.text.toString())
        assertEquals(View.VISIBLE, page.detailBinding.introWebView.visibility)
        // Store 1 has an introduction page in TestShop.storeLocations.pages, and that page is
        // loaded into the WebView as data.
        assertEquals(TestShop.storeLocations.pages[1], shadowOf(page.detailBinding.introWebView).lastLoadDataWithBaseURL.data)
        info.performClick()
        // A click on the store info starts a google.navigation intent with the store's
        // coordinates.
        assertEquals("google.navigation:q=25.0418,121.5436", shadowOf(app).nextStartedActivity.dataString)
    }

    /** A store's link (`/O2OStoreDetailFragment/<location id>`) opens its detail. */
    @Test
    fun aStoresLinkOpensItsDetail() {
        val holder = launched.link("torlanixref://shop/O2OStoreDetailFragment/1", ContentFragmentHolderActivity::class.java)
        val page = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as O2OStoreDetailFragment
        launched.await { page.shopLocation?.takeIf { shadowOf(page.detailBinding.introWebView).lastLoadDataWithBaseURL != null } }
        assertEquals("Taipei Main", page.detailBinding.shopInfo.nameView.text.toString())
    }

    @Test
    fun aStoreWithoutIntroductionPageShowsItsText() {
        // Store 2 gets an introduction text for this test only; finally resets it so other tests
        // see store 2 without it.
        TestShop.storeLocations.places[2]!!.introduction = "Closed on Mondays"
        try {
            val page = open(2)
            // Store 2 has no introduction page, so the text itself is loaded into the WebView.
            assertEquals("Closed on Mondays", shadowOf(page.detailBinding.introWebView).lastLoadDataWithBaseURL.data)
        } finally {
            TestShop.storeLocations.places[2]!!.introduction = null
        }
    }
}
