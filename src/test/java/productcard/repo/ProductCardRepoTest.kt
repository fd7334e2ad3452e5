/*
 * Runs the product-card repository against the test shop and a fresh card store. It checks
 * add-to-cart results and the cart refresh flag, the real-time page info and listing badges, and
 * that refetching a card keeps the group cached in the store.
 */
package productcard.repo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import api.coroutines.TestShop
import cart.CartRefreshFlag
import com.torlanix.data.model.salepagegroup.SalePageGroup
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import productcard.ProductCardEntity
import stubs.server.productCards
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ProductCardRepoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val shop = TestShop.use()
    private val store = ProductCardStore()
    private val repo = ProductCardRepo(context, store)

    /**
     * A minimal card titled old, used to seed the store before the repository refetches.
     */
    private fun card(id: Int) = ProductCardEntity(id, "old", emptyList(), "", BigDecimal.ONE, BigDecimal.ONE,
        isSoldOut = false, isComingSoon = false, isFavButtonVisible = true, isShoppingCartButtonVisible = true)

    @Test
    fun addToCartPutsTheSkuInTheCartAndReportsTheServerRefusal() = runBlocking {
        // Cleared first, so that the last assertion shows an add-to-cart call set it.
        CartRefreshFlag.needsRefresh = false
        val before = shop.cart.filter { it.skuId == 1005L }.sumOf { it.qty }
        // A success is reported as LoadResult.Empty and raises the SKU's quantity in the shop's
        // cart by one.
        assertEquals(LoadResult.Empty, repo.addToCart(104, 1005))
        assertEquals(before + 1, shop.cart.filter { it.skuId == 1005L }.sumOf { it.qty })
        assertEquals(LoadResult.Failed("out of stock"), repo.addToCart(102, 1002))
        assertTrue(CartRefreshFlag.needsRefresh)
    }

    @Test
    fun pageInfoCarriesRealTimeStatusAndListingBadges() = runBlocking {
        store.put(102, card(102))
        assertEquals("SoldOut", repo.getProductInfo(102).statusDef)
        // An unknown product gives SalePageWrapper.EMPTY rather than null.
        assertEquals(com.torlanix.data.model.salepagev2info.SalePageWrapper.EMPTY, repo.getProductInfo(999))
        shop.productCards.badges[102] = listOf("gold")
        assertEquals(listOf("gold"), repo.getProductAdditionalInfo(102).badges)
        // An unlisted product gets no badges even though badges are set for it; the finally block
        // puts the shop data back for other tests.
        shop.productCards.unlisted += 102
        try {
            assertNull(repo.getProductAdditionalInfo(102).badges)
        } finally {
            shop.productCards.unlisted -= 102
            shop.productCards.badges.remove(102)
        }
    }

    @Test
    fun refetchedCardKeepsItsCachedGroup() = runBlocking {
        val group = SalePageGroup("G1", "Teas", listOf(101, 102))
        store.put(7, card(101).copy(salePageGroup = group))
        // The refetched product 101 comes back under store key 7 with the server's name, while its
        // group comes from the cached card.
        val state = repo.getProductInfoWithoutSalePageGroup(7, 101)!!
        assertEquals("Green Tea", state.name)
        assertEquals(group, state.salePageGroup)
        assertEquals("Green Tea", store.get(7)!!.title)
        // An unknown product gives null.
        assertNull(repo.getProductInfoWithoutSalePageGroup(7, 999))
    }
}
