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
import start.StartApp

@RunWith(RobolectricTestRunner::class)
class RefereeLinkHandlerTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val handler = RefereeLinkHandler(context)

    @Test
    fun bindingLinkQueuesTheReportForWhenOnline() {
        // The app, opened by the link, sets WorkManager up itself.
        TestShop.use()
        StartApp.launch("torlanixref://shop?Action=ReferrerBindingLink&ShopId=1&LocationId=2&EmployeeId=3")
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("referee_work").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertEquals(NetworkType.CONNECTED, work.constraints.requiredNetworkType)
        assertEquals(2 to 3, RefereeWorkSettings(context).run { locationId to employeeId })
    }

    @Test
    fun scannedCodeAndLineLinkAreStored() {
        handler.handleLink("https://shop.example/ref?action=ScanCode&LocationId=5")
        val click = RefereeClickSettings(context)
        assertEquals(5 to -1, click.locationId to click.employeeId)
        assertTrue(click.enabled)
        handler.handleLink("https://shop.example/?fr=lineshopping&fr2=ABC")
        assertEquals("ABC", ReferralCodeSettings(context).referralCode)
    }

    @Test
    fun unknownActionChangesNothing() {
        handler.handleLink("https://shop.example/ref?Action=Other&LocationId=9")
        assertEquals(-1, RefereeClickSettings(context).locationId)
    }
}
