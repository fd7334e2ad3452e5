/*
 * Shows EmployeeReferralCodePopup over a FragmentActivity and checks that the code is drawn as a
 * bitmap QR image and that the window behind is fully dimmed.
 */
package app.referee

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.torlanix.referee.EmployeeReferralCodePopup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReferralQrCallbackTest {
    @Test
    fun popupShowsTheCodeAsQrAndDarkensTheScreenBehind() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val popup = EmployeeReferralCodePopup.newInstance("EMP-7")
        popup.show(activity.supportFragmentManager, "referral")
        // show() only queues a fragment transaction, so the main looper must be idled before the
        // popup's binding exists.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popup.binding.qrImage.drawable is BitmapDrawable)
        // A dimAmount of 1 is the window manager's darkest dimming.
        assertEquals(1f, activity.window.attributes.dimAmount)
    }
}
