/*
 * Tests the coupon main page. It must list the shop's coupons and filter them by kind, open on the
 * collected tab with a count of overdue coupons, and ask a visitor who never signed in to log in.
 * open builds the page's route, with a starting tab when one is given, and starts the activity
 * from the intent the router handed the application.
 */
package com.torlanix.module.coupon.uiv2.main

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.nineyirouter.TorlanixRouter
import androidx.appcompat.app.AlertDialog
import com.torlanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import routeinfo.RoutingNames

@RunWith(RobolectricTestRunner::class)
class CouponMainActivityV2Test {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule
    val launched = Launched()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * signIn is called for its effect on the shared shop; only the coupon store is kept.
     */
    private val coupons = TestShop.signIn().let { TestShop.coupons }

    private fun open(tab: String? = null) {
        val meta = TorlanixRouter.route(RoutingNames.routingCouponMainActivity)
        // Arguments are set only when a tab is named; otherwise the page opens on its default tab.
        tab?.let { meta.addInit { setArgs { androidx.core.os.bundleOf(CouponMainActivityV2.ARG_TAB to it) } } }
        meta.navigate(app)
        launched.start(CouponMainActivityV2::class.java, shadowOf(app).nextStartedActivity)
    }

    /**
     * Matches whole texts, unlike the substring match in the detail page tests.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun listsTheShopsCouponsAndFiltersThemByKind() {
        open()
        compose.waitUntil(5_000) { shown("NT$50 off") && shown("Free shipping") }
        compose.onNodeWithText("Filter").performClick()
        // Coupon 12, "Free shipping", is the FirstDownload kind, so this filter hides "NT$50 off".
        compose.onNodeWithText("FirstDownload").performClick()
        compose.waitUntil(5_000) { !shown("NT$50 off") }
        assertTrue(shown("Free shipping"))
    }

    @Test
    fun opensOnTheCollectedCouponsAndCountsTheOverdueOnes() {
        coupons.members.holders.clear()
        coupons.members.holders[11L] = 1
        // Gives coupon 11 a period the page counts as overdue, as the expected "1 collected
        // coupons are overdue" shows.
        coupons.periods[11] = 1L to 2L
        open("CollectedCouponList")
        compose.waitUntil(5_000) { shown("1 collected coupons are overdue") && shown("NT$50 off") }
        assertTrue(!shown("Free shipping"))
        // Clears the period so other tests see coupon 11 without one.
        coupons.periods.clear()
    }

    @Test
    fun aVisitorWhoNeverSignedInIsAskedToLogIn() {
        // Uses the shop without signing in, so no member is in the session.
        TestShop.use()
        launched.link("torlanixref://shop/CouponMainActivityV2/0", CouponMainActivityV2::class.java)
        // launched.await keeps polling until the block gives an alert dialog that is showing.
        val dialog = launched.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertEquals(app.getString(R.string.blur_notify_dialog_login_button), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }
}
