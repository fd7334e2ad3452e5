/*
 * Tests the loyalty point page in three ways: opened by its route while signed in, opened while
 * signed out, and reached from the member zone with a second card to switch to. open() navigates
 * the route from the application context, starts the holder with the intent that produced, and
 * waits for its progress bar to go. The last test changes the shared test shop's cards and swap
 * flag. It restores both in finally, whether it passes or not.
 */
package com.torlanix.brivanor.v2.loyaltypoint

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.login.awaitUntil
import app.login.memberZoneAfterLogin
import com.torlanix.brivanor.v2.loyaltypoint.switchcard.SwitchCardBottomSheet
import config.AppConfig
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.nineyirouter.TorlanixRouter
import loyaltypoint.LoyaltyPointListView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import routeinfo.RoutingNames
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class MemberLoyaltyPointFragmentTest {
    /**
     * An empty compose rule starts no activity. It finds compose nodes in the activities the test
     * starts through Launched.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val launched = Launched()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The shared test shop whose member data the assertions compare against.
     */
    private val shop = TestShop.shop

    /** Opens the loyalty point route, signed in or not, and waits until its load has settled. */
    private fun open(signedIn: Boolean): View {
        // Only the sign-in state differs between the two kinds of call.
        if (signedIn) TestShop.signIn() else TestShop.use()
        // Navigating from the application context records the intent on the application's shadow,
        // which the next line reads.
        TorlanixRouter.route(RoutingNames.routingMemberLoyaltyPointFragment).navigate(app)
        val holder = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(app).nextStartedActivity)
        val root = holder.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()
        val progress = root.findViewById<View>(R.id.progressbar)!!
        // Makes at most 100 checks 30 ms apart, about 3 s, and sleeps only while the bar is
        // visible. The page is returned even if the bar never hides.
        repeat(100) { if (progress.visibility == View.VISIBLE) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() } }
        return root
    }

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun showsTheBalanceTheEarliestExpiringPointsAndTheRecords() {
        val root = open(true)
        // These figures come from the test shop's member data: a 70 point balance, with 100 points
        // expiring first.
        assertEquals("70", root.text(R.id.total_member_loyalty_point))
        assertEquals("100", root.text(R.id.earliest_expiration_point))
        // The first pager page is the records list.
        val records = (root.findViewById<ViewPager>(R.id.member_loyalty_point_viewpager)!!.adapter as loyaltypoint.LoyaltyPointPagerAdapter).pages[0] as LoyaltyPointListView
        // both rewards, and the footer row once every record is loaded
        assertEquals(shop.members[1]!!.rewards.size + 1, records.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun aFailedLoadOffersToReload() {
        // Opened while signed out, the load fails and an error dialog offers a reload.
        open(false)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.member_loyalty_point_dialog_error), dialog.findViewById<TextView>(android.R.id.message)!!.text)
    }

    /**
     * After a login, the member zone opens the points of a shop with card selection: the member
     * switches to another card and opens a record's order.
     */
    @Test
    fun memberSwitchesCardAndOpensARecordsOrder() {
        // Adds a second card to switch to; the finally keeps only C001 again.
        shop.members[1]!!.cards += "C777" to "Paper Card"
        // Sets the test shop's point swap flag, which is reset in finally.
        TestShop.loyalty.showPointSwapEntry = true
        try {
            val main = launched.memberZoneAfterLogin()
            // Idles the main looper at each check, so the zone's queued work runs while compose
            // waits up to 5 s.
            compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Loyalty points").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Loyalty points").performClick()
            val holder = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(main).nextStartedActivity)
            val root = holder.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()
            // The page starts on the first card.
            awaitUntil { root.text(R.id.card_info) == "Torlanix Card C001" }
            root.findViewById<View>(R.id.member_card_layout)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // The switch-card sheet lives in the content fragment's child fragment manager under
            // its TAG.
            val sheet = holder.supportFragmentManager.findFragmentById(R.id.content_frame)!!.childFragmentManager.findFragmentByTag(SwitchCardBottomSheet.TAG)!!
            (sheet.requireView() as ViewGroup).getChildAt(1).performClick()
            // Clicking the sheet's second child picks the added card, and the header follows.
            awaitUntil { root.text(R.id.card_info) == "Paper Card C777" }

            val records = (root.findViewById<ViewPager>(R.id.member_loyalty_point_viewpager)!!.adapter as loyaltypoint.LoyaltyPointPagerAdapter).pages[0] as LoyaltyPointListView
            // More than one item means at least one record besides the footer row.
            awaitUntil { records.recyclerView.adapter!!.itemCount > 1 }
            records.recyclerView.scrollToPosition(1)
            // Position 1 has a view holder only once the list has laid it out after the scroll.
            awaitUntil { records.recyclerView.findViewHolderForAdapterPosition(1) != null }
            // Drops earlier intents, so the next one read is the record's detail.
            shadowOf(holder).clearNextStartedActivities()
            records.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val detail = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(holder).nextStartedActivity)
            val web = detail.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView() as WebView
            // The detail is a WebView that loads the order redirect on the configured host, with
            // order T1 and shop 1.
            assertEquals("https://${AppConfig.shopConfig.host}/V2/LoyaltyPoint/TelriNexDetailRedirect?orderId=T1&shopId=1", shadowOf(web).lastLoadedUrl)
        } finally {
            // Keeps only the original card, so later tests see one card.
            shop.members[1]!!.cards.retainAll { it.first == "C001" }
            TestShop.loyalty.showPointSwapEntry = false
        }
    }
}
