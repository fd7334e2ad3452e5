/*
 * Robolectric tests for the work detail page reached from a product page. Its product cards add
 * items to the cart directly, refuse when a badge is required, open the SKU picker for products
 * with several SKUs, and mark favourites that also show on the main screen's tab.
 * `workFromProductPage` opens product 101, taps its single work item and launches the resulting
 * intent in a ContentFragmentHolderActivity. Waits use `ProductPages.settle`, and views are found
 * through its pre-order `views` walk. The shop is signed in when the test class is created, and
 * the cart is cleared before each add so a single entry can be asserted.
 */
package com.torlanix.staffboarddetail

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import com.torlanix.ContentFragmentHolderActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.torlanix.Launched
import com.torlanix.MainActivity
import com.torlanix.productcard.view.component.ProductCardFavButton
import com.torlanix.R
import com.torlanix.ixrorix.IxroRixItemView
import com.torlanix.product.ProductPageActivity
import com.torlanix.product.ProductPages
import com.torlanix.product.sku.ProductSKUDialogFragment
import ixrorix.view.IxroRixProductCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.productCards

@RunWith(RobolectricTestRunner::class)
class IxroRixDetailFragmentTest {
    @get:Rule
    val launched = Launched()
    /**
     * Signs in to the test shop for every test before any page is launched. The cart and
     * product-card state are read through it.
     */
    private val shop = TestShop.signIn()
    private val pages = ProductPages(launched)

    /**
     * Every view of the given type under the view, in pre-order.
     */
    private inline fun <reified T : View> find(view: View): List<T> = ProductPages.views(view).filterIsInstance<T>()

    /** The work [workId] as its route opens it, once it shows [expected]. */
    private fun work(intent: Intent, expected: String): ContentFragmentHolderActivity {
        // Launches the given intent and waits until the expected text shows anywhere in its
        // window.
        val holder = launched.start(ContentFragmentHolderActivity::class.java, intent)
        pages.settle { expected in ProductPages.texts(holder.window.decorView) }
        return holder
    }

    private fun workFromProductPage(): ContentFragmentHolderActivity {
        val page = launched.start(ProductPageActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), ProductPageActivity::class.java).putExtra("id", "101"))
        // Waits for the work row on the product page, then taps the only item view it shows.
        pages.texts(page, "Morning tea")
        find<IxroRixItemView>(page.window.decorView).single().performClick()
        return work(shadowOf(page).nextStartedActivity, "Green tea at 80C")
    }

    @Test
    fun productPageWorksRowOpensTheWorkWhoseCardGoesIntoTheCart() {
        val holder = workFromProductPage()
        assertTrue(ProductPages.texts(holder.window.decorView).containsAll(listOf("Morning tea", "Green Tea", "Cup care")))
        // The cart is emptied right before the add, so `single()` sees only this add.
        shop.cart.clear()
        find<IxroRixProductCardView>(holder.window.decorView).single().getAddToShoppingCartButton().performClick()
        // Waits for both the cart entry and the success toast.
        pages.settle { shop.cart.isNotEmpty() && ShadowToast.getLatestToast() != null }
        assertEquals(1001L, shop.cart.single().skuId)
        assertEquals(holder.getString(R.string.add_cart_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aPageAskingForABadgeTheMemberLacksIsToldAndNotAdded() {
        // Product 101 now requires a badge that the member lacks. The dialog message names that
        // badge, and nothing is added.
        shop.productCards.badges[101] = listOf("Tea club")
        try {
            val holder = workFromProductPage()
            shop.cart.clear()
            find<IxroRixProductCardView>(holder.window.decorView).single().getAddToShoppingCartButton().performClick()
            var dialog: AlertDialog? = null
            pages.settle { dialog = ShadowDialog.getLatestDialog() as? AlertDialog; dialog != null }
            assertEquals("Tea club", dialog!!.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
            assertTrue(shop.cart.isEmpty())
        } finally {
            shop.productCards.badges.remove(101)
        }
    }

    @Test
    fun anotherWorkOfTheBoardOpensAndItsCardWithSeveralSkusOpensThePickerWhoseSkuGoesIntoTheCart() {
        val first = workFromProductPage()
        // Taps the first text view reading "Cup care", which opens another work of the board.
        find<View>(first.window.decorView).first { it is android.widget.TextView && it.text == "Cup care" }.performClick()
        val other = work(shadowOf(first).nextStartedActivity, "Wash by hand")
        val card = find<IxroRixProductCardView>(other.window.decorView).single()
        card.getAddToShoppingCartButton().performClick()
        shop.cart.clear()
        var picker: android.widget.ListView? = null
        // Waits until the latest dialog holds exactly one ListView with more than one SKU entry.
        pages.settle { picker = ProductPages.skuPicker(); (picker?.adapter?.count ?: 0) > 1 }
        assertTrue(other.supportFragmentManager.fragments.any { it is ProductSKUDialogFragment })
        // Position 1 is the second SKU, with id 1004.
        picker!!.performItemClick(null, 1, 0)
        pages.settle { shop.cart.isNotEmpty() }
        assertEquals(1004L, shop.cart.single().skuId)
        // The SKU put into the cart comes back to the card, whose cart button counts it; its tap was reported.
        pages.settle { (card.getAddToShoppingCartButton() as android.widget.TextView).text == "1" }
        assertEquals("1", (card.getAddToShoppingCartButton() as android.widget.TextView).text)
        // An "add_to_cart_item" event for product 103 must be among the recorded analytics events.
        assertTrue(advertising.AnalyticsHolder.getInstance().events.any { it[0] == "add_to_cart_item" && it[1] == "103" })
    }

    @Test
    fun aCardFavouritedOnTheWorkShowsItsHeartOnTheFavouritesTab() {
        // Clears member 1's favourites, so the membership check below reflects only this tap.
        val favorites = TestShop.products.favoritesOf(1).apply { clear() }
        val heart = find<IxroRixProductCardView>(workFromProductPage().window.decorView).single().getAddToFavButton()
        heart.performClick()
        // Waits until the shop stores product 101 as a favourite and the heart shows as selected.
        pages.settle { 101 in favorites && heart.isSelected }
        assertTrue(heart.isSelected)
        val main = launched.start(MainActivity::class.java)
        // Switching tabs by `selectedItemId` acts like a tap on that tab.
        main.findViewById<BottomNavigationView>(R.id.main_tabs)!!.selectedItemId = R.id.tab_trace
        var tabHeart: ProductCardFavButton? = null
        // Takes the first fav button found in the main window and waits until it shows as
        // favourite.
        pages.settle { tabHeart = main.findViewById(R.id.product_card_fav_button); tabHeart?.isFavorite == true }
        assertTrue(tabHeart!!.isFavorite)
    }
}
