/*
 * Tests the hot sale ranking fragment. Products must be ranked by orders, a row must open the
 * product page, and with no orders only the empty image shows. open starts WelcomePageActivity
 * first, then routes to the ranking and polls until a caller's condition on the fragment's view
 * holds. cards reads the adapter's current list. Each test changes the shared shop's orders and
 * puts them back in a finally block, so a failed assertion does not affect other tests.
 */
package com.torlanix.module.hotsale

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.R
import com.torlanix.WelcomePageActivity
import com.torlanix.nineyirouter.TorlanixRouter
import com.torlanix.views.TorlanixEmptyView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productcard.ProductCardEntity
import routeinfo.RoutingNames
import stubs.server.Order

@RunWith(RobolectricTestRunner::class)
class HotSaleRankingFragmentTest {
    @get:Rule
    val launched = Launched()
    /**
     * Uses the shop without signing in.
     */
    private val shop = TestShop.use()

    /** Starts the app (which sets up the hot sale module), then opens the ranking through its route. */
    private fun open(until: (View) -> Boolean): View {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        launched.start(WelcomePageActivity::class.java)
        // Drops what the welcome page started, so the next started activity is the ranking
        // route's.
        shadowOf(app).clearNextStartedActivities()
        TorlanixRouter.route(RoutingNames.routingHotSaleRankingFragment).navigate(app)
        val holder = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(app).nextStartedActivity)
        val page = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as HotSaleRankingFragment
        // Polls at most 100 times at 50 ms, about 5 s, then fails.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(page.requireView())) return page.requireView()
            Thread.sleep(50)
        }
        throw AssertionError("ranking not loaded")
    }

    /**
     * The adapter is cast without a type check; cards gives its current list of product cards.
     */
    @Suppress("UNCHECKED_CAST")
    private fun View.cards() = (requireViewById<RecyclerView>(R.id.hot_sale_ranking_recyclerview).adapter as ListAdapter<ProductCardEntity, *>).currentList

    @Test
    fun rankingListsTheMostOrderedFirstAndOpensTheProductPage() {
        // An extra order for product 103 puts it ahead of 101 in the ranking.
        shop.orders["H1"] = Order("H1", "cart-h", 1, listOf(103))
        try {
            val view = open { it.cards().isNotEmpty() }
            assertEquals(listOf(103, 101), view.cards().map { it.salePageId })
            assertEquals(View.GONE, view.requireViewById<TorlanixEmptyView>(R.id.hot_sale_empty_img).visibility)
            val list = view.requireViewById<RecyclerView>(R.id.hot_sale_ranking_recyclerview)
            // Lays the list out at 1080 by 1920 px so its view holders exist.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            val row = list.findViewHolderForAdapterPosition(0)!!.itemView
            // A row is as high as its card: the next one shows too.
            assertEquals(101, (list.findViewHolderForAdapterPosition(1) as hotsale.RankingViewHolder).productId)
            // The first row shows rank "1".
            assertEquals("1", row.requireViewById<android.widget.TextView>(R.id.hot_sale_item_ranking_text).text)
            row.performClick()
            val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
            assertEquals("com.torlanix.product.ProductPageActivity", started.component?.className)
            // Tapping the row starts the product page with salePageId 103.
            assertEquals(103, started.getIntExtra("salePageId", 0))
        } finally {
            shop.orders.remove("H1")
        }
    }

    @Test
    fun noOrdersShowsTheNoRankingImage() {
        // Copies the orders so the finally block can put back every one it cleared.
        val saved = HashMap(shop.orders)
        shop.orders.clear()
        try {
            // The wait ends once the empty view has an image drawn in it.
            val view = open { it.requireViewById<TorlanixEmptyView>(R.id.hot_sale_empty_img).drawable != null }
            assertEquals(View.VISIBLE, view.requireViewById<TorlanixEmptyView>(R.id.hot_sale_empty_img).visibility)
            // With no orders the ranking list is empty.
            assertEquals(0, view.cards().size)
        } finally {
            shop.orders.putAll(saved)
        }
    }
}
