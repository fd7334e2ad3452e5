/*
 * Launches MainActivity while TestShop's status offers a CountDown popup ad of 10 seconds, then
 * checks the CalleNix fragment tagged popup_ad as looper time moves on. The number counts down and
 * the text sizes grow after the first tick. At the end the countdown hides and the close button
 * shows, and tapping it removes the fragment.
 */
package callenix.countdown

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.callenix.CalleNix
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalleNixTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun theShopsCountDownAdOnTheMainScreenCountsThenShowsCloseButtonWhichDismisses() {
        TestShop.use()
        TestShop.status.popupAd = mapOf("Type" to "CountDown", "Width" to 300.0, "Height" to 400.0, "Seconds" to 10)
        // Notifications were allowed: the launch goes straight on to the ad.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // popupAd is cleared in finally, even if the launch fails, so the shared status does not
        // offer the ad to later tests.
        val main = try {
            launched.start(MainActivity::class.java)
        } finally {
            TestShop.status.popupAd = null
        }
        val ad = launched.await { main.supportFragmentManager.findFragmentByTag("popup_ad") as? CalleNix }
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val b = ad.binding
        // Captures the count text, both text sizes, and whether the countdown and the close button
        // are shown.
        fun state() = listOf(b.countDownText.text.toString(), b.countDownText.textSize, b.countDownUnitText.textSize,
            b.countDownLayout.isShown, b.closeButton.isShown)
        // At start it shows "10" at sizes 10 and 6; after one second it shows "9" at 18 and 9.
        assertEquals(listOf("10", 10F, 6F, true, false), state())
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("9", 18F, 9F, true, false), state())
        looper.idleFor(Duration.ofSeconds(9))
        // After 10 s in all, the text stays at "1", the countdown hides and the close button
        // appears, with no "0" shown.
        assertEquals(listOf("1", 18F, 9F, false, true), state())
        b.closeButton.performClick()
        looper.idle()
        // Closing removes the popup_ad fragment from MainActivity.
        assertNull(main.supportFragmentManager.findFragmentByTag("popup_ad"))
    }
}
