/*
 * Tests the home page's on-sale module cards through MainActivity and the test shop. By default
 * the module shows the three products in stock, and a card click opens ProductPageActivity with a
 * select_item event. With a jooii recommendation added to the module's data, it shows the list's
 * two products instead and logs a list click event. The modified module is swapped back in finally
 * so that the shared page is unchanged for later tests.
 */
package cms.viewholder

import android.os.Looper
import android.view.View
import android.widget.TextView
import advertising.AnalyticsHolder
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.cms.views.CmsView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productcard.ProductCardContainer
import stubs.server.CmsModule

@RunWith(RobolectricTestRunner::class)
class ProductCardViewHolderTest {
    @get:Rule
    val launched = Launched()

    /**
     * Idles the main looper in 20 ms steps for up to five seconds, then asserts the condition, so
     * a timeout fails the test.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    @Test
    fun homeOnSaleModuleShowsTheProductsInStockAndACardOpensItsPage() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        val list = main.findViewById<CmsView>(R.id.cms_view)!!
        // Banner, countdown, the three products in stock (102 is sold out), the footer, module A's two, module C's one and the reservations.
        until { list.adapter?.itemCount == 10 }
        // A fixed 1080 by 8000 layout attaches the rows, so the cards can be read from the list's
        // children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        // The first three ProductCardContainer children, in list order, are taken as the on-sale
        // cards.
        val cards = (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<ProductCardContainer>().take(3)
        // Titles appear after binding, so the test waits until the three cards show Green Tea, Tea
        // Cup and Sencha.
        until { cards.map { it.findViewById<TextView>(R.id.product_card_title)!!.text.toString() } == listOf("Green Tea", "Tea Cup", "Sencha") }
        cards[1].performClick()
        val page = shadowOf(main).nextStartedActivity
        assertEquals("com.torlanix.product.ProductPageActivity", page.component!!.className)
        // The middle card, Tea Cup, opens sale page 103.
        assertEquals(103, page.getIntExtra("salePageId", 0))
        assertEquals(listOf("Fa home", "select_item", "103", "Tea Cup"), AnalyticsHolder.getInstance().events.last().take(4))
    }

    @Test
    fun withAJooiiListTheOnSaleModuleShowsItAndTracksItsClicks() {
        TestShop.use()
        val modules = TestShop.cms.pages.getValue("").modules
        // Keeps the module at index 2 so that it can be put back in finally.
        val onSale = modules[2]
        // The replacement keeps the module's id and type and adds a jooii recommendation with a
        // limit of 2 to its data.
        modules[2] = CmsModule(onSale.id, onSale.type, onSale.data + ("recommendation" to mapOf("sourceType" to "jooii", "modeId" to "p2i", "limit" to 2)))
        try {
            val main = launched.start(MainActivity::class.java)
            val list = main.findViewById<CmsView>(R.id.cms_view)!!
            // Banner, countdown, the list's two, the footer, module A's two, module C's one and the reservations.
            until { list.adapter?.itemCount == 9 }
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 8000)
            // Positions 2 and 3 follow the banner and countdown and hold the list's two products,
            // 101 and 102.
            val cards = (2..3).map { list.findViewHolderForAdapterPosition(it) as ProductCardViewHolder }
            assertEquals(listOf(101, 102), cards.map { it.productId })
            cards[1].itemView.performClick()
            assertEquals(102, shadowOf(main).nextStartedActivity.getIntExtra("salePageId", 0))
            val events = AnalyticsHolder.getInstance().events
            // As with module A, the list click is the second-to-last event, here named for product
            // b rather than product a.
            assertEquals(listOf("jooii", "102", "Fa cms product b", "Fa home-Fa cms product b"), events[events.size - 2].take(4))
        } finally {
            modules[2] = onSale
        }
    }
}
