/*
 * Checks that the local store reads no promotion before one is saved, and that mapDetailsById
 * turns a saved promotion into a map from id string to id.
 */
package cytero

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CyteRoLocalStoreTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun promotionIsReadBackOnlyOnceStored() {
        val store = CyteRoLocalStore(context)
        assertNull(store.loadPromotion())
        // The stored list holds a null entry and a repeated id 42; the expected map skips the null
        // and keeps 42 only once.
        store.preferences.edit().putString("com.ecouponshare.promotion",
            """{"ShopCyteRoList":[{"CyteRoList":[{"Id":42},null,{"Id":42},{"Id":7}]}]}""").commit()
        val ids = CyteRoLocalStore.mapDetailsById(store.loadPromotion())
        assertEquals(mapOf("42" to 42L, "7" to 7L), ids)
    }
}
