/*
 * Exercises the product-card view model over a signed-in test shop and a store seeded with three
 * cards. It checks that a bound list card shows its title and adds to the cart. It checks the
 * events chosen for a sale page from its status, SKUs and badges. It also checks that adding and
 * removing a favourite reach both the server and the card.
 */
package productcard2

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import api.coroutines.TestShop
import com.torlanix.R
import com.torlanix.productcard.view.ProductCardListView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import productcard.ProductCardEntity
import productcard.model.ProductCardEvent
import productcard.repo.ProductCardStore
import stubs.server.productCards
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ProductCardViewModelTest {
    private val shop = TestShop.signIn()
    // Without tax-inclusive pricing a single-SKU page goes into the cart with no SKU dialog.
    private val taxIncluded = System.setProperty("torlanix.taxIncluded", "false")
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val store = ProductCardStore().apply {
        listOf(101 to "Green Tea", 102 to "Oolong Tea", 103 to "Tea Cup").forEach { (id, title) ->
            put(id, ProductCardEntity(id, title, emptyList(), "", BigDecimal(35), BigDecimal(35),
                isSoldOut = false, isComingSoon = false, isFavButtonVisible = true, isShoppingCartButtonVisible = true))
        }
    }
    /**
     * The view model comes from a factory that is given the seeded store.
     */
    private val viewModel = ViewModelProvider(activity, ProductViewModelFactory(activity, store))[ProductCardViewModel::class.java]

    @After
    fun restoreTax() {
        // Clears the tax flag set when the test class is built, so it does not carry over into
        // later tests.
        System.clearProperty("torlanix.taxIncluded")
    }

    /**
     * Idles the main looper and retries up to 100 times, 50 ms apart, for about five seconds,
     * returning as soon as done holds; it never fails on timeout, and the assertion that follows
     * does.
     */
    private fun until(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun listCardShowsItsStateAndItsCartButtonAddsTheProduct() {
        viewModel.loadProductCards()
        val card = ProductCardListView(activity)
        activity.setContentView(card)
        // Binds the card to product 101; the title is filled in later, hence the wait.
        card.bind(activity, activity, 101)
        val title = card.findViewById<TextView>(R.id.product_card_title)!!
        until { title.text.isNotEmpty() }
        assertEquals("Green Tea", title.text.toString())
        val before = shop.cart.filter { it.salePageId == 101 }.sumOf { it.qty }
        card.addShoppingCartButton.performClick()
        until { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.add_cart_success) }
        assertEquals(before + 1, shop.cart.filter { it.salePageId == 101 }.sumOf { it.qty })
    }

    @Test
    fun salePageEventsFollowStatusSkusAndBadges() = runBlocking {
        val repo = viewModel.repo
        // 102 is sold out in the test shop, so the event is a toast with the sold-out label.
        val soldOut = viewModel.resolveSalePageEvent(102, repo.getProductInfo(102))
        assertEquals(activity.getString(R.string.btn_label_soldout), (soldOut as ProductCardEvent.ProductUiStateToast).message)
        // 103 needs a SKU choice, so the event opens the SKU dialog.
        assertTrue(viewModel.resolveSalePageEvent(103, repo.getProductInfo(103)) is ProductCardEvent.ProductUiStateSkuDialog)
        // 101 has no status, SKU or badge to act on, so no event is made.
        assertNull(viewModel.resolveSalePageEvent(101, repo.getProductInfo(101)))
        shop.productCards.badges[101] = listOf("gold")
        try {
            // Badges alone give a badges event; once the product is also unlisted, the unavailable
            // event is given instead.
            assertEquals(ProductCardEvent.ProductUiStateBadges(listOf("gold")), viewModel.resolveSalePageEvent(101, repo.getProductInfo(101)))
            shop.productCards.unlisted += 101
            assertTrue(viewModel.resolveSalePageEvent(101, repo.getProductInfo(101)) is ProductCardEvent.ProductUiStateUnavailable)
        } finally {
            shop.productCards.badges.remove(101)
            shop.productCards.unlisted -= 101
        }
    }

    @Test
    fun favouriteAddAndRemoveReachTheServerAndTheCard() = runBlocking {
        viewModel.loadProductCards()
        // Adding 103 reaches member 1's favourites on the server and marks the cached card as a
        // favourite.
        viewModel.addFavoriteProductSuspend(false, 103, 103)
        assertTrue(103 in TestShop.products.favoritesOf(1))
        assertEquals(true, viewModel.cards.get(103)!!.favorite.isFavorite)
        // Run directly in this coroutine, the toggle task takes the favourite off again, both on
        // the server and on the card.
        FavoriteToggleTask(false, null, viewModel, 103, 103).invoke(this)
        assertTrue(103 !in TestShop.products.favoritesOf(1))
        assertEquals(false, viewModel.cards.get(103)!!.favorite.isFavorite)
    }
}
