/*
 * Shows the gift-coupon dialog in a bare activity, with a behaviour that records its callbacks,
 * then checks which buttons appear and which callback each of them fires.
 */
package coupon2

import android.content.DialogInterface
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class GiftCouponDialogTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Callback names in the order the dialog fired them; both button clicks of a test add to this
     * one list.
     */
    private val calls = mutableListOf<String>()
    private val behavior = object : GiftCouponDialog.GiftCouponBehavior {
        override val message = "You got a gift coupon"
        override fun dismiss() { calls += "dismiss" }
        override fun doConfirmNavigation() { calls += "navigate" }
    }

    private fun show(expiry: Long?, usable: Boolean): AlertDialog {
        GiftCouponDialog(activity, expiry, usable, behavior).showDialog()
        // Idling the main looper runs any pending work before the newest dialog is read back.
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun usableCouponOffersUseNowOrLater() {
        val dialog = show(null, true)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // A fresh dialog is opened for the positive click, so each button is pressed on its own
        // dialog; negative should give dismiss and positive should give navigate.
        show(null, true).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("dismiss", "navigate"), calls)
    }

    @Test
    fun beforeExpiryOnlyTheDetailButtonShows() {
        // An expiry 60,000 ms past now puts the coupon one minute before its expiry, so only the
        // detail button is left to show.
        val dialog = show(System.currentTimeMillis() + 60_000, true)
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        assertEquals(activity.getString(R.string.coupon_point_exchange_success_giftcoupon_checkdetail), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
    }
}
