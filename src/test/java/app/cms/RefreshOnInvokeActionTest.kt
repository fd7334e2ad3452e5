/*
 * Loads the home CMS page, changes the top message of TestShop's "" page, and runs
 * RefreshOnInvokeAction on the CmsView's adapter. The page must load again and show the new
 * message. until polls for up to 5 s and does not fail on its own; the assertEquals after it
 * reports a timeout.
 */
package app.cms

import android.os.Looper
import android.widget.TextView
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.cms.views.CmsView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RefreshOnInvokeActionTest {
    @get:Rule
    val launched = Launched()

    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun loadsTheCmsPageAgain() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        // The action takes the adapter as CmsProductEvents, so the adapter is cast to that type.
        val rows = main.findViewById<CmsView>(R.id.cms_view)!!.adapter as CmsProductEvents
        val message = main.findViewById<TextView>(R.id.cms_top_message)!!
        // Waiting for the first load means the refresh is measured against an already loaded page.
        until { message.text.isNotEmpty() }
        val page = TestShop.cms.pages.getValue("")
        val before = page.topMessage
        page.topMessage = "Tea fair today"
        // The try restores the shared page's message even if the refresh never shows the new one.
        try {
            RefreshOnInvokeAction(rows).invoke()
            until { message.text.toString() == "Tea fair today" }
            assertEquals("Tea fair today", message.text.toString())
        } finally {
            page.topMessage = before
        }
    }
}
