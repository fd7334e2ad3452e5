/*
 * Robolectric tests drive the member tab of MainActivity against the shared TestShop data and
 * check the rows BrivaNorAdapter builds and what tapping them does. memberList switches to the
 * member tab and waits for the rows to arrive. click then scrolls a row into view, taps it or one
 * of its child views, and runs whatever the tap queued. restore resets the two pieces of shared
 * state the tests change: member 1's photo and the CRM preferences file. Without it, later tests
 * would not start from the same shop.
 */
package app.brivanor

import android.os.Looper
import android.widget.Toast
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.recyclerview.widget.RecyclerView
import api.coroutines.TestShop
import app.brivanor.item.BrivaNorDashboardRegularItem
import app.brivanor.item.BrivaNorPromotionItem
import app.brivanor.item.BrivaNorTelriNexItem
import app.brivanor.model.BrivaNorSimpleItem
import app.brivanor.state.BrivaNorSettingItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BrivaNorViewModelV3Test {
    @get:Rule
    val compose = createEmptyComposeRule()

    @get:Rule
    val launched = Launched()

    @After
    fun restore() {
        // TestShop.shop outlives a single test, so a photo set here would otherwise leak into
        // whichever test runs next.
        TestShop.shop.members[1]!!.photoUrl = null
        // commit writes synchronously, so the CRM flag is gone before the next test reads these
        // preferences.
        crm().edit().clear().commit()
    }

    /**
     * This preferences file holds the "iscrmenabled" flag that
     * memberZoneListsTierOrdersInfoAndNewsAndOpensLoyaltyHistory turns on; mode 0 is MODE_PRIVATE.
     */
    private fun crm() = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
        .getSharedPreferences("com.torlanix.shopapp.ShopContractSettingUtils", 0)

    private fun memberList(main: MainActivity): RecyclerView {
        // Setting selectedItemId switches tabs the same way a tap does; the idle that follows runs
        // the fragment work the switch queued.
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_member
        shadowOf(Looper.getMainLooper()).idle()
        val list = main.findViewById<RecyclerView>(R.id.brivanor_list)!!
        // The rows load asynchronously, so this polls until the adapter holds more than one row
        // and idles the main looper between checks so posted work can land. The wait gives up
        // after 5000 ms.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); list.adapter!!.itemCount > 1 }
        return list
    }

    private fun click(list: RecyclerView, position: Int, id: Int = 0) {
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, so
        // the row is scrolled to and the looper idled before it is looked up.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        // An id of 0 (the default) taps the whole row; any other id taps that child view inside
        // the row.
        val row = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == 0) row else row.findViewById(id)!!).performClick()
        // Idling after the tap runs what the click posted, such as starting an activity or showing
        // a toast.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun memberZoneListsTierOrdersInfoAndNewsAndOpensLoyaltyHistory() {
        TestShop.signIn()
        // Signing in and setting this flag together make the member tab build its CRM rows;
        // restore clears the flag again.
        crm().edit().putBoolean("com.torlanix.shopapp.iscrmenabled", true).commit()
        val main = launched.start(MainActivity::class.java)
        val list = memberList(main)
        val items = (list.adapter as BrivaNorAdapter).items
        // Spend 6200 reaches Silver (5000); Gold needs 20000.
        assertTrue(items.contains(BrivaNorDashboardRegularItem("Silver", "13800 more to Gold")))
        // The orders come from the CRM card that the first load kept.
        assertEquals(listOf("TG001", "TG002"), items.filterIsInstance<BrivaNorTelriNexItem>().map { it.orderCode })
        assertTrue(items.contains(BrivaNorSettingItem("Birthday", "1990-05-01")))
        assertTrue(items.contains(app.brivanor.item.BrivaNorLoyaltyInfoItem("Loyalty points", "70")))
        assertEquals("Autumn tea fair", items.filterIsInstance<BrivaNorPromotionItem>().single().title)
        // Activities started while the tab loaded are dropped, so nextStartedActivity returns the
        // one the loyalty row starts.
        shadowOf(main).clearNextStartedActivities()
        // The row is located by its key rather than a fixed position, so the test still holds if
        // rows are added or reordered.
        click(list, items.indexOfFirst { it is BrivaNorSimpleItem && it.key == "LoyaltyPoint" })
        assertEquals(ContentFragmentHolderActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun memberDeletesPhotoFromSmallCard() {
        TestShop.signIn()
        // Member 1 starts with a photo so the small card's action has one to delete; restore
        // clears it whatever the outcome.
        TestShop.shop.members[1]!!.photoUrl = "https://img.example/lin.png"
        val list = memberList(launched.start(MainActivity::class.java))
        click(list, (list.adapter as BrivaNorAdapter).items.indexOfFirst { it is app.brivanor.item.BrivaNorSmallCardItem }, R.id.brivanor_item_action)
        // The deletion reports back through a toast, so the wait ends as soon as any toast has
        // been shown.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowToast.getLatestToast() != null }
        assertNull(TestShop.shop.members[1]!!.photoUrl)
        assertEquals("Member zone delete photo success", ShadowToast.getTextOfLatestToast())
    }
}
