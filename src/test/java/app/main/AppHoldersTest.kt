package app.main

import advertising.AdvertisingIdProvider
import com.torlanix.MainActivity
import com.torlanix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import com.torlanix.Launched
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppHoldersTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun theAppsStartFillsTheHoldersAndGivesTheDeviceItsGuid() {
        val main = launched.start(MainActivity::class.java)
        val provider = AppResourceProvider()
        assertEquals(main.application, provider.getContext())
        assertEquals(main.getString(R.string.app_name), provider.getAppName())
        assertNotNull(provider.getNavLogo())
        // The GUID that the referee and coupon calls send is made at the first start.
        assertEquals(36, SharedPrefsStore().getGuid().length)
        assertEquals(-1L, SharedPrefsStore().cardId)
        // The advertising id's fetch is started with the app's context.
        assertNotNull(AdvertisingIdProvider.getInstance().fetcher.context)
    }
}
