/*
 * Checks how the advertising id fetcher picks its cached id, and that a failed fetch reaches a
 * subscriber as an error. Both tests run on Robolectric's application context.
 */
package advertising

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdvertisingIdProviderTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Builds a fetcher whose context and preferences are set by hand, writing to the "ads"
     * preferences file.
     */
    private fun fetcher() = AdvertisingIdProvider.AdvertisingIdFetcher().apply {
        context = this@AdvertisingIdProviderTest.context
        prefs = context.getSharedPreferences("ads", Context.MODE_PRIVATE)
    }

    @Test
    fun storedIdWinsAndAnEmptyStoreKeepsTheInMemoryId() {
        val fetcher = fetcher()
        fetcher.cachedId = "in-memory"
        assertEquals("in-memory", fetcher.readCachedId())
        // commit() writes at once, so the next read sees the stored id, which then wins over the
        // in-memory one.
        fetcher.prefs.edit().putString("com.torlanix.analytics.advertisingIdProvider.adid", "stored").commit()
        assertEquals("stored", fetcher.readCachedId())
    }

    @Test
    fun aFailedFetchReachesTheSubscriberAsAnError() {
        // No Play services on this device: the blocking fetch throws and the source signals onError.
        val provider = AdvertisingIdProvider(0).apply { fetcher = fetcher() }
        // test() subscribes with a test observer that records values and errors for the asserts
        // below.
        val observer = Observable.create(AdvertisingIdSource(provider)).test()
        observer.assertNoValues()
        assertTrue(observer.errorCount() == 1)
    }
}
