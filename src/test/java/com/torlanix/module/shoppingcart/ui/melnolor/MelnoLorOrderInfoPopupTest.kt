/*
 * Tests the quick-order popup reached through a shop link. open starts
 * ContentFragmentHolderActivity from a torlanixref link, popup finds the MelnoLorOrderInfoPopup in
 * its content frame, and openLoaded waits until checkout is enabled. Each test starts from order
 * T1 in TestShop.melnoLor: two of product 101, with member and freight discounts and no payment
 * URL yet. Installed payment apps are faked through the package manager. leave signs out and
 * clears the seeded orders after each test.
 */
package com.torlanix.module.shoppingcart.ui.melnolor

import android.app.Application
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import app.session.SessionManager
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import routeinfo.RoutingNames
import shoppingcart.StringResources
import stubs.server.QuickOrder
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class MelnoLorOrderInfoPopupTest {
    @get:Rule
    val launched = Launched()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val shop = TestShop.use()
    /**
     * JUnit builds a new instance for each test, so every test gets a fresh T1 and a cleared
     * payment URL.
     */
    private val order = QuickOrder("T1").apply {
        counts[101] = 2; memberDiscount = 10.0; freightDiscount = 20.0; freeGiftFrom = 150.0
        TestShop.melnoLor.orders[orderId] = this
        // Checkout is detected by this URL becoming non-null, so it must start as null.
        shop.orders[orderId]!!.paymentUrl = null
        // Order T1 is member 1's, who logs in.
        TestShop.signIn()
    }

    @After
    fun leave() {
        SessionManager.getInstance().signOut()
        TestShop.melnoLor.orders.clear()
    }

    /**
     * Same loop as the cart tests but with 30 ms sleeps, which allows about 3 seconds.
     */
    private fun settle(until: () -> Boolean) {
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (until()) return; Thread.sleep(30) }
    }

    /** The quick checkout's link, as the shop sends it to the member. */
    private fun open(key: String): ContentFragmentHolderActivity =
        launched.link("torlanixref://shop/MelnoLorOrderInfoPopup/$key", ContentFragmentHolderActivity::class.java)

    /**
     * Returns null once the popup has been removed, which is what
     * anOrderThatCantBeLoadedClosesThePopup waits for.
     */
    private fun ContentFragmentHolderActivity.popup(): MelnoLorOrderInfoPopup? =
        supportFragmentManager.findFragmentById(R.id.content_frame) as MelnoLorOrderInfoPopup?

    private fun openLoaded(key: String): Pair<ContentFragmentHolderActivity, MelnoLorOrderInfoPopup> {
        val holder = open(key)
        // One idle lets the fragment be added, so popup() finds it before the enabled wait.
        shadowOf(Looper.getMainLooper()).idle()
        val popup = holder.popup()!!
        settle { popup.binding.checkoutButton.isEnabled }
        return holder to popup
    }

    /**
     * Adds a package with this name to the shadow package manager, so the app looks installed.
     */
    private fun install(packageName: String) =
        shadowOf(app.packageManager).installPackage(PackageInfo().also { it.packageName = packageName })

    @Test
    fun showsTheOrderAndCheckoutOpensItsPaymentPage() {
        // With the PXPay package installed, checkout proceeds to payment; the next test shows the
        // dialog that appears without it.
        install("com.pxpay.app")
        val (holder, popup) = openLoaded("cart-1")
        // 2 x 35 + 120 - 10 + 60 shipping - 20 freight discount
        assertEquals("$220", popup.binding.totalPrice.text.toString())
        assertEquals("-$20", popup.binding.shippingFeeDiscount.text.toString())
        assertEquals(3, popup.binding.productContainer.childCount)
        assertEquals("x2", popup.binding.productContainer.getChildAt(0).findViewById<TextView>(com.torlanix.R.id.product_count)!!.text)
        popup.binding.checkoutButton.performClick()
        // Checkout writes a payment URL to the order, removes the popup, and starts the web route
        // with that URL as args' extraUrl.
        settle { shop.orders["T1"]!!.paymentUrl != null }
        settle { popup.isRemoving }
        val next = shadowOf(holder).nextStartedActivity
        assertEquals(RoutingNames.routingMelnoLorWebFragment, next.getStringExtra("route"))
        assertEquals(shop.orders["T1"]!!.paymentUrl, next.getBundleExtra("args")!!.getString("extraUrl"))
    }

    @Test
    fun aMissingAppIsOfferedForDownloadAndPxPayPlusOpensThroughAnUpgradedPxPay() {
        // No PXPay package is installed here, so checkout shows the not-installed dialog naming
        // PXPay. Its positive button leaves no app selected.
        val (_, popup) = openLoaded("cart-1")
        popup.binding.checkoutButton.performClick()
        settle { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(StringResources.shoppingcart_third_party_not_install_message_v2, "PXPay"), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(popup.melnoLorViewModel.selectedApp.value)

        install("com.pxpay.app")
        // Selects the second pay app. While the member's pxPayStatus is "NotApplied", checkout
        // shows another dialog and writes no payment URL; only UPGRADED lets payment go ahead.
        popup.binding.payApps.getChildAt(1).performClick()
        shop.members[1]!!.pxPayStatus = "NotApplied"
        popup.binding.checkoutButton.performClick()
        // !== compares identity, so any dialog other than the first one ends the wait.
        settle { ShadowDialog.getLatestDialog() !== dialog }
        assertNull(shop.orders["T1"]!!.paymentUrl)
        shop.members[1]!!.pxPayStatus = UpgradeStatusRepository.UPGRADED
        popup.binding.checkoutButton.performClick()
        settle { shop.orders["T1"]!!.paymentUrl != null }
    }

    @Test
    fun aClosedOrderCantBeCheckedOut() {
        order.closed = true
        order.statusMessage = "This order has closed"
        val popup = open("cart-1").also { shadowOf(Looper.getMainLooper()).idle() }.popup()!!
        // Waits for the view model's closed flag, then idles once more so the button's state can
        // follow it.
        settle { popup.melnoLorViewModel.closed.value == true }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(popup.binding.checkoutButton.isEnabled)
    }

    @Test
    fun anOrderThatCantBeLoadedClosesThePopup() {
        // "unknown" has no order, so the popup removes itself and popup() becomes null.
        val holder = open("unknown")
        settle { holder.popup() == null }
        assertNull(holder.popup())
    }
}
