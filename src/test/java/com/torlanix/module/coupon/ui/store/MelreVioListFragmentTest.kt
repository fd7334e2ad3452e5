/*
 * Tests the store coupon list. Mode 0 shows every store coupon, mode 1 only those the member
 * holds, and the "mine" button opens the held ones on a new page. A first-download coupon is
 * hidden once the picked flag is set unless it is held. titles routes with a mode and reads the
 * shown titles through tickets, which waits for the adapter and lays the list out by hand so its
 * rows exist as child views. restore gives coupons 11 and 12 back to member 1 after each test.
 */
package com.torlanix.module.coupon.ui.store

import android.app.Application
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.module.coupon.ui.view.ticket.CouponTicketView
import com.torlanix.module.coupon.ui.detail.CouponDetailActivity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.torlanix.nineyirouter.TorlanixRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import prefs.SharedPrefs
import routeinfo.RoutingNames

@RunWith(RobolectricTestRunner::class)
class MelreVioListFragmentTest {
    @get:Rule
    val launched = Launched()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * signIn is called for its effect on the shared shop; only the coupon store is kept.
     */
    private val coupons = TestShop.signIn().let { TestShop.coupons }

    /** Opens the store coupon route in [mode] and gives the titles of the coupons it shows. */
    private fun titles(mode: Int): List<String> {
        val meta = TorlanixRouter.route(RoutingNames.routingMelreVioListFragment)
        // The mode goes in as the fragment's arguments under ARG_MODE.
        meta.addInit { setArgs { bundleOf(MelreVioListFragment.ARG_MODE to mode) } }
        meta.navigate(app)
        return tickets(launched.start(ContentFragmentHolderActivity::class.java, shadowOf(app).nextStartedActivity)).map { it.title.text.toString() }
    }

    /** The coupon tickets the store coupon page in [holder] shows, once loaded. */
    private fun tickets(holder: FragmentActivity): List<CouponTicketView> {
        // The routed fragment sits in content_frame of the holder activity.
        val list = holder.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView().findViewById<RecyclerView>(R.id.melrevio_coupon_list)!!
        // Polls at most 100 times at 30 ms, about 3 s, until the adapter has rows.
        repeat(100) { if ((list.adapter?.itemCount ?: 0) == 0) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle() } }
        // Without a layout pass the RecyclerView has no children, so it is measured and laid out
        // at 1000 by 4000 px; only rows that fit this height come back.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        // mapNotNull skips any child that is not a ticket view.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it) as? CouponTicketView }
    }

    @Test
    fun theStoreCouponPageOpensTheMembersOwnAndTheirRowsOpenTheCoupon() {
        coupons.members.holders.clear()
        // Only coupon 11 is held, by member 1.
        coupons.members.holders[11L] = 1
        val all = launched.link("torlanixref://shop/MelreVioListFragment/0", ContentFragmentHolderActivity::class.java)
        all.findViewById<View>(R.id.melrevio_mine)!!.performClick()
        val mine = launched.next(shadowOf(all).nextStartedActivity) as FragmentActivity
        val shown = tickets(mine)
        assertEquals(listOf("NT$50 off"), shown.map { it.title.text.toString() })
        // On the member's own page the "mine" button is hidden.
        assertEquals(View.GONE, mine.findViewById<View>(R.id.melrevio_mine)!!.visibility)
        shown.single().performClick()
        // Its page opens by the store coupon's route, from the list.
        val detail = launched.next(shadowOf(mine).nextStartedActivity) as CouponDetailActivity
        // The detail page gets the coupon id and an isFromList flag set to true.
        assertEquals(11L, detail.intent.getLongExtra("couponId", 0))
        assertTrue(detail.intent.getBooleanExtra("isFromList", false))
    }

    @After
    fun restore() {
        coupons.members.holders.clear()
        coupons.members.holders += mapOf(11L to 1, 12L to 1)
    }

    @Test
    fun showsTheStoreCouponsAndOnlyTheMembersOwnInMine() {
        coupons.members.holders.clear()
        coupons.members.holders[11L] = 1
        // Mode 0 lists both coupons in shop order; mode 1 keeps only the held coupon 11.
        assertEquals(listOf("NT$50 off", "Free shipping"), titles(0))
        assertEquals(listOf("NT$50 off"), titles(1))
    }

    @Test
    fun firstDownloadCouponIsDroppedOncePickedUnlessTaken() {
        coupons.members.holders.clear()
        // commit writes the flag at once, before the page reads it.
        SharedPrefs.get(app).edit().putBoolean("com.coupon.is.firstdownload.picked", true).commit()
        assertEquals(listOf("NT$50 off"), titles(0))
        coupons.members.holders[12L] = 1
        // Once member 1 holds coupon 12, it is listed again despite the flag.
        assertEquals(listOf("NT$50 off", "Free shipping"), titles(0))
    }
}
