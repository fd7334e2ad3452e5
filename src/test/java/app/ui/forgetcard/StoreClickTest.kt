/*
 * Clicks a store row through FragmentClickListener from the welcome page and starts the intent
 * that click sent as ContentFragmentHolderActivity. It then waits for O2OStoreDetailFragment to
 * load the handed-over store and its nested map. Finally it checks the loaded store's name.
 */
package app.ui.forgetcard

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import app.o2o.LocationListData
import app.o2o.O2OStoreInfo
import app.o2o.O2OStoreView
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.WelcomePageActivity
import com.torlanix.o2oshop.dotNet.O2OStoreDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class StoreClickTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.use()
    /**
     * A getter, so the application context is read when used, not when the test object is built.
     */
    private val app get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    /** A store row's click opens its detail page with the store it hands over. */
    @Test
    fun storeClickOpensItsDetailPage() {
        val start = launched.start(WelcomePageActivity::class.java)
        // The welcome page may start activities of its own; clearing them makes the next started
        // activity the one from the click.
        shadowOf(app).clearNextStartedActivities()
        // The row is built from LocationListData with 1 and a geo: address; onClick gets null, so
        // the click does not rely on its view.
        FragmentClickListener(O2OStoreView(start, O2OStoreInfo(LocationListData(1), "geo:0,0")), 1).onClick(null)
        val holder = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(start).nextStartedActivity)
        val page = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as O2OStoreDetailFragment
        var tries = 0
        // Also until its map is in, so no load is left running when the page closes.
        val mapIn = { page.childFragmentManager.fragments.firstOrNull()?.childFragmentManager?.fragments.orEmpty().isNotEmpty() }
        // Up to 100 rounds of 50 ms; on timeout the loop just ends and the !! below fails if no
        // location was loaded.
        while ((page.shopLocation == null || !mapIn()) && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals("Taipei Main", page.shopLocation!!.name)
    }
}
