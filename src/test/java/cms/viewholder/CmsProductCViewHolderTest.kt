/*
 * Tests module C's product row on the test shop's home page and the cards it shows. The first test
 * lays out the full 10-row list and checks row 8's product, content description, square image,
 * click navigation and analytics event. The other tests use homeCard, which waits for the list and
 * scrolls until the card titled "Sencha" is attached. They then tap the card's picture, its
 * add-to-cart button against badge requirements, and its heart button for a signed-out visitor.
 * Shared shop data changed by a test is reset in finally.
 */
package cms.viewholder

import android.os.Looper
import android.view.View
import advertising.AnalyticsHolder
import api.coroutines.TestShop
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.R
import com.torlanix.cms.views.CmsView
import com.torlanix.productcard.view.component.image.ProductCardImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.torlanix.product.ProductPageActivity
import com.torlanix.productcard.view.ProductCardGridView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import productcard.ProductCardContainer
import stubs.server.productCards

@RunWith(RobolectricTestRunner::class)
class CmsProductCViewHolderTest {
    @get:Rule
    val launched = Launched()

    @Test
    fun moduleCShowsItsProductAndACardOpensItsPage() {
        TestShop.use()
        val main = launched.start(MainActivity::class.java)
        val list = main.findViewById<CmsView>(R.id.cms_view)!!
        val end = System.currentTimeMillis() + 5_000
        // Waits up to five seconds for all 10 home rows: banner, countdown, three on-sale
        // products, footer, module A's two, module C's one and the reservations.
        while (list.adapter?.itemCount != 10 && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        // Positions 0 to 7 hold the rows before module C, so its row is at position 8.
        val row = list.findViewHolderForAdapterPosition(8) as CmsProductCViewHolder
        assertEquals("104", row.itemView.getTag(R.id.fa_event_object_id))
        assertEquals("Tea time", row.itemView.contentDescription)
        val card = (row.itemView as ProductCardContainer).productCardView
        // Module C's card is expected not to show a selling start date with time.
        assertTrue(!card.sellingStartDateWithTime)
        // Module C's image is square (ratio 1.0), unlike module A's 0.75 edge.
        assertEquals(1.0, card.findViewById<ProductCardImageView>(R.id.product_card_image)!!.ratioOfWidth!!, 0.0)
        row.itemView.performClick()
        val page = generateSequence { shadowOf(main).nextStartedActivity }.first { it.hasExtra("salePageId") }
        assertEquals(104, page.getIntExtra("salePageId", 0))
        // Unlike module A's list event, this select_item event is the last one recorded and starts
        // with the page name.
        assertEquals(listOf("Fa home", "select_item", "104", "Sencha"), AnalyticsHolder.getInstance().events.last().take(4))
    }

    /** The home page's card titled [title], from the app's start: the list, at the window's own size, is scrolled down to it. */
    private fun homeCard(title: String): ProductCardGridView {
        val list = launched.app().findViewById<CmsView>(R.id.cms_view)!!
        // Waits until all 10 rows are in the adapter before searching for the card.
        launched.await { list.adapter?.takeIf { it.itemCount == 10 } }
        // Each try scans only the currently attached children. When no card has the title, the
        // list scrolls 100 pixels and the block returns null, so await tries again further down.
        return launched.await {
            (0 until list.childCount).mapNotNull { (list.getChildAt(it) as? ProductCardContainer)?.productCardView }
                .firstOrNull { it.findViewById<TextView>(R.id.product_card_title)!!.text.toString() == title } ?: null.also { list.scrollBy(0, 100) }
        }
    }

    @Test
    fun aHomeCardsPictureOpensItsProductPage() {
        TestShop.signIn()
        val card = homeCard("Sencha")
        // Its picture takes taps once the card has its product's state.
        launched.await { card.findViewById<ProductCardImageView>(R.id.product_card_image)!!.takeIf { it.hasOnClickListeners() } }.performClick()
        // launched.next reads the next started ProductPageActivity from the card's activity and
        // checks that it opens product 104.
        assertEquals(104, launched.next(card.context as FragmentActivity, ProductPageActivity::class.java).getIntExtra("salePageId", 0))
    }

    @Test
    fun aBadgePageFromAHomeCardShowsTheMissingBadgeAndGoesOnForAHolder() {
        val shop = TestShop.signIn()
        // Product 104 now requires the "Tea club" badge, so the first cart tap shows a dialog
        // whose message names the badge.
        shop.productCards.badges[104] = listOf("Tea club")
        try {
            val card = homeCard("Sencha")
            card.addShoppingCartButton.performClick()
            val dialog = launched.await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
            assertEquals("Tea club", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            dialog.dismiss()
            // Once memberBadges[1] holds the badge, the second tap passes the check.
            shop.productCards.memberBadges[1] = listOf("Tea club")
            card.addShoppingCartButton.performClick()
            // Past the check: with tax-inclusive prices (the shop's default) the card's SKU picker.
            launched.await { (card.context as FragmentActivity).supportFragmentManager.findFragmentByTag("SkuFragment") }
        } finally {
            // Clears both badge maps so later tests see product 104 with no badge requirement.
            shop.productCards.badges.remove(104)
            shop.productCards.memberBadges.clear()
        }
    }

    @Test
    fun aSignedOutVisitorsHeartUnchecksWhenTheShopRefusesIt() {
        TestShop.use()
        val heart = homeCard("Sencha").favoriteButton
        // A visitor who is not signed in taps the heart. The shop refuses, a data_error toast is
        // shown, and the heart must end up unchecked.
        heart.performClick()
        launched.await { ShadowToast.getTextOfLatestToast()?.takeIf { it == heart.context.getString(R.string.data_error) } }
        launched.await { heart.takeIf { !it.isFavorite } }
    }
}
