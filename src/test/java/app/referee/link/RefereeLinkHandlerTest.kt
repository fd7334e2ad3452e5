/*
 * Checks how referral links are handled: a binding link opened in the app binds the device to an
 * employee and queues a click report in WorkManager, scan-code and LINE links store their values
 * through RefereeLinkHandler, and an unknown action stores nothing.
 */
package app.referee.link

import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import androidx.work.NetworkType
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import referee.RefereeClickSettings
import referee.RefereeWorkSettings
import referee.ReferralCodeSettings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.torlanix.R
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.torlanix.Launched
import org.junit.Rule

@RunWith(RobolectricTestRunner::class)
class RefereeLinkHandlerTest {
    @get:Rule
    val launched = Launched()

    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val handler = RefereeLinkHandler(context)

    /**
     * Builds a binding link for shop 1 and location 2, with the employee id given.
     */
    private fun bindingLink(employee: Int) = "torlanixref://shop?Action=ReferrerBindingLink&ShopId=1&LocationId=2&EmployeeId=$employee"

    @Test
    fun aBindingLinkBindsTheDeviceToItsEmployeeAndQueuesTheClickReport() {
        TestShop.use()
        // Bindings are cleared first, so the list checked below holds only this test's binding.
        TestShop.referees.bindings.clear()
        val main = launched.app(bindingLink(1))
        assertEquals(main.getString(R.string.referee_binding_succeed_title), launched.await { ShadowToast.getTextOfLatestToast() })
        assertEquals(listOf(1), TestShop.referees.bindings.values.toList())
        // The app, opened by the link, set WorkManager up itself for the click report.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("referee_work").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
        // The location and employee from the link are stored for the worker: location 2 and
        // employee 1.
        assertEquals(2 to 1, RefereeWorkSettings(context).run { locationId to employeeId })
        // A link to another employee: the device stays with the first, and the app says whom.
        launched.app(bindingLink(2))
        // The second link is refused, and the dialog's message names the employee the device is
        // already bound to.
        val dialog = launched.await { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertTrue(dialog.findViewById<TextView>(android.R.id.message)!!.text.endsWith("Taipei Main Amy"))
    }

    @Test
    fun scannedCodeAndLineLinkAreStored() {
        // This link spells its parameter action in lower case and is still handled, so the
        // parameter name is matched either way.
        handler.handleLink("https://shop.example/ref?action=ScanCode&LocationId=5")
        val click = RefereeClickSettings(context)
        // With no EmployeeId in the link, the employee reads as -1.
        assertEquals(5 to -1, click.locationId to click.employeeId)
        assertTrue(click.enabled)
        // A store number too long for an Int is no store, and the link is still handled.
        handler.handleLink("https://shop.example/ref?action=ScanCode&LocationId=9999999999")
        assertEquals(-1, RefereeClickSettings(context).locationId)
        // A link with fr=lineshopping stores its fr2 value as the referral code.
        handler.handleLink("https://shop.example/?fr=lineshopping&fr2=ABC")
        assertEquals("ABC", ReferralCodeSettings(context).referralCode)
    }

    @Test
    fun unknownActionChangesNothing() {
        // With an unknown Action the location stays at its unset value, -1, even though the link
        // carries one.
        handler.handleLink("https://shop.example/ref?Action=Other&LocationId=9")
        assertEquals(-1, RefereeClickSettings(context).locationId)
    }
}
