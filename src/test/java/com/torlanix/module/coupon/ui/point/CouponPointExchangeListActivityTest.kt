/*
 * Tests the points exchange list: it is opened by routing CouponClickListener.ROUTE. An
 * unaffordable coupon's exchange must be refused; an affordable one must give member 1 coupon 21,
 * charge the points and lead through the success dialog to the coupon main page. The shop is
 * shared with other tests, so restore removes the -50 reward entries, the holder of coupon 21 and
 * coupon 21 itself.
 */
package com.torlanix.module.coupon.ui.point

import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.module.coupon.uiv2.main.CouponMainActivityV2
import com.torlanix.nineyirouter.TorlanixRouter
import loyaltypoint.CouponClickListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CouponPointExchangeListActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule
    val launched = Launched()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val shop = TestShop.signIn()

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Gives the points back and takes the coupon away, for the other tests of the shared shop. */
    @After
    fun restore() {
        // The exchange records its cost as a reward entry of -50 points, which is how the sum
        // below reaches 20.
        shop.members[1]!!.rewards.removeAll { it.point == -50 }
        TestShop.members.holders.remove(21L)
        shop.coupons.remove(21)
    }

    @Test
    fun exchangesPointsForACouponThenOpensTheCollectedOnes() {
        TorlanixRouter.route(CouponClickListener.ROUTE).navigate(app)
        // Starts the list from the intent the router handed to the application.
        launched.start(CouponPointExchangeListActivity::class.java, shadowOf(app).nextStartedActivity)
        compose.waitUntil(5_000) { shown("Birthday gift") && shown("500 points") }
        // The second Exchange button is for a coupon the member cannot afford, so it ends in "Not
        // enough points".
        compose.onAllNodesWithText("Exchange")[1].performClick()
        compose.waitUntil(5_000) { shown("Not enough points") }
        compose.onAllNodesWithText("Exchange")[0].performClick()
        // The answer comes on the main looper, which compose's wait leaves alone when nothing is to draw.
        repeat(50) { if (ShadowDialog.getLatestDialog() == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() } }
        // Member 1 now holds coupon 21.
        assertEquals(1, TestShop.members.holders[21L])
        assertEquals(20, shop.members[1]!!.rewards.sumOf { it.point })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the posted click handling so the started activity can be read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(CouponMainActivityV2::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }
}
