/*
 * Tests the transfer fragment for coupon 11, shown as a dialog on a bare FragmentActivity. A known
 * member's number must get the coupon, empty and badly formed numbers must be refused, and a
 * number the shop rejects must be cleared. submit waits for the country list, types a number and
 * taps submit. waitFor polls the main looper until a condition holds.
 */
package com.torlanix.module.coupon.uiv2.transfer

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import api.coroutines.TestShop
import com.torlanix.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Member

@RunWith(RobolectricTestRunner::class)
class DalriLinFragmentTest {
    private val shop = TestShop.signIn()
    /**
     * Each test instance gets its own activity and fragment, shown under the "transfer" tag.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fragment = DalriLinFragment.newInstance(11).also { it.show(activity.supportFragmentManager, "transfer") }

    private fun waitFor(done: () -> Boolean) {
        // At most 500 tries at 10 ms each, about 5 s plus idling, before it fails with "timed
        // out".
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
        error("timed out")
    }

    private fun submit(number: String) {
        // The form is filled only once the view model has its country list.
        waitFor { fragment.viewModel.countryItems.value != null }
        fragment.phoneInputView.input.setText(number)
        fragment.requireView().findViewById<View>(R.id.coupon_transfer_submit)!!.performClick()
        // Runs the posted click so the check or alert happens before the caller looks.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun latestAlert() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun transfersTheCouponToAnotherMember() {
        // Member 2 owns the number submitted below.
        shop.members[2] = Member(2, "Chen", "0987654321", "token-2")
        TestShop.members.holders[11L] = 1
        submit("0987654321")
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.coupon_transfer_page_success), ShadowToast.getTextOfLatestToast())
        // The holder of coupon 11 changes from member 1 to member 2.
        assertEquals(2, TestShop.members.holders[11L])
    }

    @Test
    fun checksTheNumberBeforeAsking() {
        TestShop.members.holders[11L] = 1
        // An empty number sets the empty-input alarm.
        submit("")
        assertEquals(activity.getString(R.string.coupon_transfer_page_input_alarm_empty), fragment.phoneInputView.alarm.text)
        // A number with a dash sets the format alarm instead.
        submit("09-12")
        assertEquals(activity.getString(R.string.coupon_transfer_page_input_alarm_format), fragment.phoneInputView.alarm.text)
    }

    @Test
    fun rejectedNumberIsClearedAfterTheAlert() {
        TestShop.members.holders[11L] = 1
        // This is the number the login test signs member 1 in with; the shop refuses it as a
        // transfer target.
        submit("0912345678")
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the confirmation the view model moves to the rejected state and shows a second
        // alert.
        waitFor { fragment.viewModel.phoneInputState.value is phoneinput.PhoneInputState.PhoneInputRejectedState }
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Accepting the rejection empties the input, and coupon 11 stays with member 1.
        assertEquals("", fragment.phoneInputView.currentInput)
        assertEquals(1, TestShop.members.holders[11L])
    }
}
