/*
 * Checks that a live module inserted at the top of the test shop's home page becomes a
 * CmsVideoView row. Its web player must load the module's url and sit inside a player layout sized
 * from the screen width and the module's custom spacing. The module is added before the activity
 * starts and removed in finally, so later tests see the shared home page unchanged.
 */
package cms.viewholder

import android.os.Looper
import android.view.View
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.cms.views.CmsView
import livebuy.CmsVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.CmsModule

@RunWith(RobolectricTestRunner::class)
class CmsLiveBuyViewHolderTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun homeLiveBuyModulePlaysItsStreamPageAtSeventeenEighteenthsOfItsWidth() {
        TestShop.use()
        val modules = TestShop.cms.pages.getValue("").modules
        val space = mapOf("backgroundColor" to "#000000", "spacingSetting" to "custom", "paddingLeft" to 5, "paddingRight" to 5)
        modules.add(0, CmsModule("live", 4, mapOf("url" to "https://live.shop.example/room/7", "title" to mapOf("isTurnOn" to false), "cmsSpaceInfo" to space)))
        try {
            val main = launched.start(MainActivity::class.java)
            val list = main.findViewById<CmsView>(R.id.cms_view)!!
            val end = System.currentTimeMillis() + 5_000
            // Idles the main looper in 20 ms steps for up to five seconds, until the adapter holds
            // 11 rows: the usual 10 home rows plus the inserted live module.
            while (list.adapter?.itemCount != 11 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            // A fixed 1080 by 8000 measure and layout makes the list bind a holder for position 0,
            // which findViewHolderForAdapterPosition needs.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView as CmsVideoView
            val web = row.videoPlayer.activePlayer()!!.webView!!
            assertEquals("https://live.shop.example/room/7", shadowOf(web).lastLoadedUrl)
            // Padding 5 on each side takes 5% of the screen width minus 4. For a 320-pixel width
            // that is 16 - 4 = 12 per side, leaving 320 - 24 = 296.
            val width = row.resources.displayMetrics.widthPixels - 2 * (5 * row.resources.displayMetrics.widthPixels / 100 - 4)
            assertEquals(width, row.playerLayout.layoutParams.width)
            // The height is 17/18 of that width, truncated: 296 gives 279.56, so 279.
            assertEquals((width * 17.0 / 18.0).toInt(), row.playerLayout.layoutParams.height)
            assertTrue(web.parent === row.playerLayout)
        } finally {
            // Removing the module restores the shared page's module list for other tests.
            modules.removeAt(0)
        }
    }
}
