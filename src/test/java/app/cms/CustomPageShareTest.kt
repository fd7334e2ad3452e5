/*
 * Starts MainActivity on TestShop and waits until the home CmsView holds 10 rows. It then taps the
 * share menu item and waits for a chooser among the started activities. The chooser's text and the
 * last "share" analytics event must both carry the short link TestShop.brands created for the
 * page. until advances the main looper in 16 ms steps so frame-timed work runs, and throws "timed
 * out" after 15 s.
 */
package app.cms

import android.content.Intent
import android.os.Looper
import analytics.AnalyticsTracker
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.cms.views.CmsView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home page's share item: the shop shortens the page's link, the share sheet sends it, the share is tracked. */
@RunWith(RobolectricTestRunner::class)
class CustomPageShareTest {
    @get:Rule
    val launched = Launched()

    /** Runs the main looper, frames included, until [done] holds. */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor moves the looper clock forward by one frame's 16 ms, so delayed and frame
            // callbacks run; a plain idle would run only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    @Test
    fun theHomePagesShareItemSendsItsShortLinkAndTracksTheShare() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        until { main.findViewById<CmsView>(R.id.cms_view)?.adapter?.itemCount == 10 }
        shadowOf(main).clickMenuItem(R.id.cms_share)
        var chooser: Intent? = null
        // Each pass takes the next started activity and keeps the first chooser found, so
        // activities started before it do not hide it.
        until { chooser = shadowOf(main).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } ?: chooser; chooser != null }
        // single fails unless exactly one short link points at the official page, so the code is
        // the one made for this share.
        val code = TestShop.brands.shortLinks.entries.single { it.value.endsWith("/v2/official") }.key
        assertEquals("https://s.example/$code", chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("https://s.example/$code", AnalyticsTracker.getInstance().events.last { it.name == "share" }.params["link"])
    }
}
