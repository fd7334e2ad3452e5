package app.main

import com.torlanix.MainActivity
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
    fun holdersAreFilledAtStartAndPrefsStoreReadsDefaults() {
        val main = launched.start(MainActivity::class.java)
        val provider = AppResourceProvider()
        assertEquals(main.application, provider.getContext())
        assertNotNull(provider.getNavLogo())

        val store = SharedPrefsStore()
        assertEquals("", store.getGuid())
        assertEquals(-1L, store.cardId)
        store.putPref("com.torlanix.app.guid", "g-1")
        assertEquals("g-1", SharedPrefsStore().getGuid())
        store.removePref("com.torlanix.app.guid")
        assertEquals("", store.getGuid())
    }
}
