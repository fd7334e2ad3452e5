/*
 * Follows LINE account binding from the member zone. The zone's "LineBinding" entry opens
 * LineBindingEntryDialogFragment as a child of BrivaNorFragmentV3, and the dialog's button starts
 * an activity whose data is the login page. A deep link carrying a code back into DeepLinkActivity
 * then binds that code to member 1 and removes the dialog. restore clears the bound account on the
 * shared TestShop so it does not carry into other tests.
 */
package app.brivanor

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import api.coroutines.TestShop
import app.login.awaitUntil
import app.login.memberZoneAfterLogin
import app.login.zoneEntry
import com.torlanix.DeepLinkActivity
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.brivanor.evlalin.LineBindingEntryDialogFragment
import com.torlanix.brivanor.v3.BrivaNorFragmentV3
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LineBindingFlowTest {
    @get:Rule
    val launched = Launched()

    @After
    fun restore() {
        TestShop.shop.members[1]!!.lineAccount = null
    }

    /** After a login, the zone's LINE entry: the binding dialog with its reward, LINE's login page, and its return binds the account. */
    @Test
    fun memberBindsTheirLineAccount() {
        // Returns the main activity with the member zone open after signing in.
        val main = launched.memberZoneAfterLogin()
        zoneEntry(main, "LineBinding")
        val zone = main.supportFragmentManager.fragments.filterIsInstance<BrivaNorFragmentV3>().single()
        // The dialog is shown asynchronously, so the test waits until the fragment under that tag
        // exists and has created its view.
        awaitUntil { zone.childFragmentManager.findFragmentByTag("LineBinding")?.view != null }
        val dialog = zone.childFragmentManager.findFragmentByTag("LineBinding") as LineBindingEntryDialogFragment
        assertEquals("Bind and get NT$50 off", dialog.requireView().findViewById<TextView>(R.id.line_binding_reward)!!.text.toString())
        shadowOf(main).clearNextStartedActivities()
        dialog.requireView().findViewById<View>(R.id.line_binding_button)!!.performClick()
        // The started activity's data is the login page Uri, whose query parameters carry the
        // channel id and the redirect back into the app.
        val page = shadowOf(main).nextStartedActivity.data!!
        assertEquals("1650000001", page.getQueryParameter("client_id"))
        assertEquals("torlanixref://linebinding", page.getQueryParameter("redirect_uri"))
        // LINE's login page sends the browser back to the app with its code.
        launched.start(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("torlanixref://linebinding?code=line-u1&state=1")))
        // Bringing main back to the resumed state is the point where the app returns from the
        // browser; the test then waits for the success tag rather than a fixed delay.
        launched.resume(main)
        awaitUntil { zone.childFragmentManager.findFragmentByTag("LineBindingSuccess") != null }
        assertEquals("line-u1", TestShop.shop.members[1]!!.lineAccount)
        // Once the account is bound, the entry dialog is no longer attached to the zone.
        assertTrue(!dialog.isAdded)
    }
}
