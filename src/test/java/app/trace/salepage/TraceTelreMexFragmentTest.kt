/*
 * Selects the trace tab in MainActivity for member 1 and checks TraceTelreMexFragment against that
 * member's favourites in TestShop. It covers the listed card, the empty view, a favourite heart
 * that removes the product when tapped, and the tab surviving a recreated activity. Each test
 * first clears the favourites set so earlier contents do not carry over.
 */
package app.trace.salepage

import android.os.Looper
import android.view.View
import android.widget.TextView
import api.coroutines.TestShop
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.productcard.view.component.ProductCardFavButton
import com.torlanix.trace.TraceTelreMexFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TraceTelreMexFragmentTest {
    @get:Rule
    val launched = Launched()
    private val shop = TestShop.signIn()
    /**
     * The returned set is the shop's live favourites of member 1, so adding or removing here
     * changes what the shop serves, and the shop's changes show up here.
     */
    private val favorites = TestShop.products.favoritesOf(1)

    /**
     * The fragment is a child of one of MainActivity's top-level fragments, so child managers are
     * searched. Polling stops once its loading view is GONE, or after 100 rounds of 50 ms. On
     * timeout the last lookup is returned through !!, which fails if the fragment never appeared.
     */
    private fun openTraceTab(): TraceTelreMexFragment {
        val main = launched.start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_trace
        var list: TraceTelreMexFragment? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            list = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<TraceTelreMexFragment>().firstOrNull()
            if (list?.binding?.loadingView?.visibility == View.GONE) return list!!
            Thread.sleep(50)
        }
        return list!!
    }

    @Test
    fun traceTabListsTheMembersFavouritesAsCards() {
        favorites.clear()
        favorites += 103
        val list = openTraceTab()
        // The loading view can hide before the list is drawn, so the looper is idled a while
        // longer before a card is looked up.
        repeat(40) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) }
        val title = list.binding.recyclerView.findViewById<TextView>(R.id.product_card_title)!!
        // Product 103 is the one listed, titled "Tea Cup" in the shop's data.
        assertEquals("Tea Cup", title.text.toString())
        assertEquals(View.GONE, list.binding.emptyView.visibility)
    }

    /** Turning the device keeps the trace tab and its list on the screen. */
    @Test
    fun theTraceTabOutlivesTheScreenMadeAnew() {
        favorites.clear()
        val main = openTraceTab().requireActivity()
        val again = launched.recreate(main) as MainActivity
        shadowOf(Looper.getMainLooper()).idle()
        // The tab is checked by its view being attached to a window, so a fragment restored but
        // not shown would not count.
        assertTrue(again.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is TraceTelreMexFragment && it.view?.isAttachedToWindow == true })
    }

    @Test
    fun noFavouritesShowTheEmptyView() {
        favorites.clear()
        val list = openTraceTab()
        assertEquals(View.VISIBLE, list.binding.emptyView.visibility)
        // No favourites means the adapter holds no items, not just a hidden list.
        assertEquals(0, list.mAdapter.itemCount)
    }

    @Test
    fun aFavouritesHeartShowsCheckedAndATapRemovesIt() {
        favorites.clear()
        favorites += 103
        val list = openTraceTab()
        var heart: ProductCardFavButton? = null
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            heart = list.binding.recyclerView.findViewById(R.id.product_card_fav_button)
            // return@repeat only skips this round's sleep, so the loop goes on idling until its
            // 100 rounds end.
            if (heart?.isFavorite == true) return@repeat
            Thread.sleep(25)
        }
        assertTrue(heart!!.isFavorite)
        heart!!.performClick()
        // Waits until the shop's set loses 103, then checks that the heart was unset as well.
        repeat(100) { shadowOf(Looper.getMainLooper()).idle(); if (103 !in favorites) return@repeat; Thread.sleep(25) }
        assertFalse(103 in favorites)
        assertFalse(heart!!.isFavorite)
    }
}
