/*
 * Checks SharedPrefsStore against the app's preferences: unset values read as defaults, and a
 * value written by one store is seen by a new store and by CouponPreferences.
 */
package app.main

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import coupon3.CouponPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SharedPrefsStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun unsetValuesReadAsDefaultsAndStoresShareTheAppPreferences() {
        // Set before the store is built, because the store reaches the preferences through
        // AppContextHolder.
        AppContextHolder.context = context
        val store = SharedPrefsStore()
        assertEquals("", store.getGuid())
        // With nothing stored, cardId reads as -1 and getGuid as an empty string.
        assertEquals(-1L, store.cardId)
        store.putPref("com.torlanix.app.guid", "g-1")
        assertEquals("g-1", SharedPrefsStore().getGuid())
        assertEquals("g-1", CouponPreferences(context).preferences.getString("com.torlanix.app.guid", null))
        store.removePref("com.torlanix.app.guid")
        // Runs any work queued on the main looper before the guid is read again after the removal.
        ShadowLooper.idleMainLooper()
        assertEquals("", store.getGuid())
    }
}
