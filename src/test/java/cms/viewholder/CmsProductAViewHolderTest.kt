/*
 * Exercises module A rows on the test shop's home page. The page is loaded through MainActivity
 * and laid out at 1080 by 8000 so that every row gets a holder. The module A holders are then
 * picked out by adapter position. The tests check the recommended products each row carries, the
 * card's image ratio, click navigation and its analytics event, and the long-press dialog's hide
 * and open buttons. A last test checks that module A falls back to its own product when the shop
 * turns recommendations off.
 */
package cms.viewholder

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import advertising.AnalyticsHolder
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.cms.views.CmsView
import com.torlanix.productcard.view.component.image.ProductCardImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CmsProductAViewHolderTest {
    @get:Rule
    val launched = Launched()

    /**
     * Idles the main looper and sleeps in 20 ms steps until the condition holds or five seconds
     * pass. The final assert turns a timeout into a test failure instead of letting the test
     * continue on a half-loaded list.
     */
    private fun until(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(done())
    }

    /** The home's module A rows, after the banner, countdown, on-sale products and footer, and before module C's one and the reservations. */
    private fun moduleA(rows: Int): Pair<MainActivity, List<CmsProductAViewHolder>> {
        val main = launched.start(MainActivity::class.java)
        val list = main.findViewById<CmsView>(R.id.cms_view)!!
        // Eight rows are not module A, so with two module A rows the list is complete at 10 items,
        // and at 9 with one.
        until { list.adapter?.itemCount == 8 + rows }
        // Measuring and laying out at a fixed size binds holders for these positions; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        // The six rows before module A (banner, countdown, three on-sale products, footer) put its
        // first row at position 6, so rows = 2 gives positions 6 and 7.
        return main to (6 until 6 + rows).map { list.findViewHolderForAdapterPosition(it) as CmsProductAViewHolder }
    }

    @Test
    fun moduleAShowsTheShopsJooiiListAndACardOpensItsPageTrackedWithTheList() {
        TestShop.use()
        val (main, rows) = moduleA(2)
        // Each row's event tag holds its product id; the shop's recommendation list supplies 101
        // and 102 in that order.
        assertEquals(listOf("101", "102"), rows.map { it.itemView.getTag(R.id.fa_event_object_id) })
        assertEquals("For you", rows[0].itemView.contentDescription)
        // The module's 4:3 card edge.
        assertEquals(0.75, rows[0].itemView.findViewById<ProductCardImageView>(R.id.product_card_image)!!.ratioOfWidth!!, 0.0)
        rows[1].itemView.performClick()
        assertEquals(102, shadowOf(main).nextStartedActivity.getIntExtra("salePageId", 0))
        val events = AnalyticsHolder.getInstance().events
        // The checked event is the second-to-last one recorded, not the last; its first four
        // fields are compared.
        assertEquals(listOf("jooii", "102", "Fa cms product a", "Fa home-Fa cms product a"), events[events.size - 2].take(4))
    }

    @Test
    fun aLongPressedRowOffersToOpenItsProductOrHideIt() {
        TestShop.use()
        val (main, rows) = moduleA(2)
        val list = main.findViewById<CmsView>(R.id.cms_view)!!
        rows[0].itemView.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(9, list.adapter!!.itemCount)
        // Laying out again rebinds after the removal, so position 6 now holds the remaining module
        // A row, and its positive button opens product 102.
        list.layout(0, 0, 1080, 8000)
        val oolong = list.findViewHolderForAdapterPosition(6)!!.itemView
        oolong.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reads the started activities in order until one carries a salePageId, skipping anything
        // else started earlier.
        val page = generateSequence { shadowOf(main).nextStartedActivity }.first { it.hasExtra("salePageId") }
        assertEquals(102, page.getIntExtra("salePageId", 0))
    }

    @Test
    fun withTheShopsRecommendationsOffModuleAShowsItsOwnProduct() {
        val shop = TestShop.use()
        // The shop flag is shared, so it is restored in finally to keep recommendations on for
        // later tests.
        shop.recommendationEnabled = false
        try {
            val (_, rows) = moduleA(1)
            // With recommendations off, a single module A row remains and it carries product 103,
            // not the list's 101 or 102.
            assertEquals("103", rows.single().itemView.getTag(R.id.fa_event_object_id))
        } finally {
            shop.recommendationEnabled = true
        }
    }
}
