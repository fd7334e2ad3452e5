package callenix.countdown

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.torlanix.callenix.CalleNix
import com.torlanix.callenix.CalleNixWrapper
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalleNixTest {
    @Test
    fun countDownAdCountsThenShowsCloseButtonWhichDismisses() {
        val fm = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().supportFragmentManager
        val ad = CalleNix.newInstance(CalleNixWrapper("CountDown", 300.0, 400.0))
        // The seconds to count come from the host, before the view starts the countdown.
        fm.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                ad.viewModel.remainingSeconds = 10
            }
        }, false)
        ad.show(fm, "ad")
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val b = ad.binding
        fun state() = listOf(b.countDownText.text.toString(), b.countDownText.textSize, b.countDownUnitText.textSize,
            b.countDownLayout.isShown, b.closeButton.isShown)
        assertEquals(listOf("10", 10F, 6F, true, false), state())
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("9", 18F, 9F, true, false), state())
        looper.idleFor(Duration.ofSeconds(9))
        assertEquals(listOf("1", 18F, 9F, false, true), state())
        b.closeButton.performClick()
        looper.idle()
        assertNull(fm.findFragmentByTag("ad"))
    }
}
