/*
 * Drives the category page fragment against the TestShop server, opened by route or deep link
 * inside the content holder activity. The tests check its title, category tabs, paged product
 * list, recommendations, card clicks and the toast for an unknown category. Each test polls the
 * main looper until the page's state shows the awaited load has landed. Sale pages and categories
 * that a test adds to the shared shop are removed at its end.
 */
package telremex

import android.os.Looper
import android.widget.TextView
import com.torlanix.product.ProductPageActivity
import com.torlanix.productcard.view.ProductCardListView
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.Launched
import com.torlanix.nineyirouter.TorlanixRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import routeinfo.RoutingNames
import stubs.server.SalePage
import stubs.server.Sku
import com.torlanix.R

@RunWith(RobolectricTestRunner::class)
class TelreMexFragmentTest {
    @get:Rule
    val launched = Launched()
    /**
     * The TestShop state that answers the page's requests; tests add sale pages and categories to
     * it.
     */
    private val shop = TestShop.use()

    /** Opens the category page through its route, as a routed page opens in the holder. */
    private fun open(categoryId: String, until: (TelreMexFragment) -> Boolean): TelreMexFragment {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Navigating by route only records the start of the holder activity; the next line
        // launches it from that recorded intent.
        TorlanixRouter.route(RoutingNames.routingTelreMexFragment).withInfo { it.args.putString("id", categoryId) }.navigate(app)
        val holder = launched.start(ContentFragmentHolderActivity::class.java, shadowOf(app).nextStartedActivity)
        val page = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as TelreMexFragment
        // Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper so posted results
        // land, and returns as soon as until holds; otherwise it fails.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until(page)) return page
            Thread.sleep(50)
        }
        throw AssertionError("page not loaded")
    }

    @Test
    fun categoryPageShowsTitleTabsAndLoadsProductsPageByPage() {
        (1..25).forEach { shop.salePages[900 + it] = SalePage(900 + it, "Matcha $it", 10.0, 3, listOf(Sku(9000L + it, 1))) }
        // Waits for the first page of 20 products (Sencha and 19 of the 25 matcha) and for the
        // recommendation view to fill.
        val page = open("3") { it.presenter.productAdapter.itemCount == 20 && it.recommendAView.childCount > 0 }
        assertEquals("Green tea", page.titleView.text)
        assertTrue(page.tabsView.getChildAt(0).isSelected)
        // Sorted by id: Sencha (104) first, then the first 19 matcha.
        assertEquals(listOf("Sencha", "Matcha 1"), page.presenter.productAdapter.products.take(2).map { it.title })
        page.presenter.loadMore()
        repeat(100) { if (page.presenter.hasMore == null) return@repeat; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        shadowOf(Looper.getMainLooper()).idle()
        // The second page brings the list to 26: Sencha and all 25 matcha.
        assertEquals(26, page.presenter.productAdapter.itemCount)
        page.presenter.loadMore()
        // With everything loaded, a further loadMore leaves the presenter not loading.
        assertEquals(false, page.presenter.isLoading)
        (1..25).forEach { shop.salePages.remove(900 + it) }
    }

    /** A tab of another category opens that category in the page's place. */
    @Test
    fun aCategoryTabOpensItsCategory() {
        // A second category gives the page a second tab; the finally block removes it so it does
        // not reach other tests.
        shop.categories += stubs.server.Category(4, "Black tea", 1)
        try {
            val page = open("3") { it.tabsView.childCount == 2 }
            // Clicking tab 1 replaces the fragment in content_frame with a new category page whose
            // id argument is "4".
            page.tabsView.getChildAt(1).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val next = page.parentFragmentManager.findFragmentById(R.id.content_frame) as TelreMexFragment
            assertEquals("4", next.arguments?.getString("id"))
        } finally {
            shop.categories.removeIf { it.id == 4 }
        }
    }

    @Test
    fun aProductCardOrARecommendedProductOpensItsPage() {
        // More than a page's worth of matcha: those not listed yet are recommended.
        (1..25).forEach { shop.salePages[900 + it] = SalePage(900 + it, "Matcha $it", 10.0, 3, listOf(Sku(9000L + it, 1))) }
        // Opens the page through its deep link instead of the router, again for category 3.
        val holder = launched.link("torlanixref://shop/TelreMexFragment/3", ContentFragmentHolderActivity::class.java)
        val page = holder.supportFragmentManager.findFragmentById(R.id.content_frame) as TelreMexFragment
        // Waits until the list has products and the recommendation view has at least two children,
        // since child 1 is clicked below.
        launched.await { page.recommendAView.takeIf { it.childCount > 1 && page.presenter.productAdapter.itemCount > 0 } }
        // The RecyclerView is measured and laid out at 1080×1920 by hand so that a view holder for
        // position 0 exists.
        page.productList.measure(0, 0); page.productList.layout(0, 0, 1080, 1920)
        val card = page.productList.findViewHolderForAdapterPosition(0)!!.itemView as ProductCardListView
        assertEquals("Sencha", card.findViewById<TextView>(R.id.product_card_title)!!.text)
        card.performClick()
        // A card click starts an activity carrying the card's sale page id; Sencha's is 104.
        assertEquals(104, shadowOf(holder).nextStartedActivity.getIntExtra("salePageId", 0))
        page.recommendAView.getChildAt(1).performClick()
        assertEquals(ProductPageActivity::class.java.name, shadowOf(holder).nextStartedActivity.component?.className)
        (1..25).forEach { shop.salePages.remove(900 + it) }
    }

    @Test
    fun unknownCategoryShowsTheServersMessage() {
        // Category 77 is not in the shop, so the test waits for a toast instead of loaded content.
        val page = open("77") { ShadowToast.getLatestToast() != null }
        assertEquals("category 77 not found", ShadowToast.getTextOfLatestToast())
        // The page shows the server's message as it is, and it keeps an empty title and no
        // products.
        assertEquals("", page.titleView.text.toString())
        assertEquals(0, page.presenter.productAdapter.itemCount)
    }
}
