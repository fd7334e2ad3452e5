/*
 * Checks product cards built from add-ons and from listing data, the sale-page view model's state
 * and event updates, and the card store's key order and item list.
 */
package productcard

import android.os.Looper
import androidx.lifecycle.Observer
import cardmodel.ProductCardAttribute
import cardmodel.ProductCardData
import com.torlanix.base.config.SoldOutActionType
import com.torlanix.data.model.salepage.PriceDisplayType
import com.torlanix.product.data.AddOnsProduct
import datetime.ProductDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import productcard.repo.ProductCardStore
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class SalePageCardTest {
    /**
     * Add-on 101 is built once and reused by each test; the store test puts copies of it.
     */
    private val tea = ProductCardEntity.Factory.fromAddOnsProduct(
        AddOnsProduct(101, "Green Tea", "https://img.example/101.jpg", BigDecimal(35), BigDecimal.ZERO, false, SoldOutActionType.BACK_IN_STOCK_ALERT)
    )

    @Test
    fun skuSelectionChangesTheCardAndNotifiesAgain() {
        val viewModel = SalePageViewModel()
        val seen = mutableListOf<Int>()
        viewModel.salePageState.value = tea
        // observeForever delivers the value that is already set right away, so the first recorded
        // quantity is the initial 0, before any selection.
        viewModel.salePageState.observeForever(Observer { seen += it.productCartQtyWrapper.quantity })
        // Choosing 3 sets a new state, which gives the second entry, 3.
        SalePageViewModel.updateSkuSelection(viewModel, 3)
        assertEquals(listOf(0, 3), seen)
        SalePageViewModel.postEvent(viewModel, ClickEvent.SoldOut)
        // The looper is idled before reading, so that a posted event has been delivered.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ClickEvent.SoldOut, viewModel.clickEvent.value)
    }

    @Test
    fun cardsFromListsAndAddOns() {
        // An add-on without a suggested price shows none, and never the cart or favourite buttons.
        assertEquals(BigDecimal(0.0), tea.suggestPrice)
        assertEquals(false, tea.isShoppingCartButtonVisible || tea.isFavButtonVisible)
        val data = ProductCardData(102, null, "/p/102.jpg", null, true, null, BigDecimal(40), BigDecimal(45), false, false,
            ProductDateTime(0), "BackInStockAlert", null, PriceDisplayType.Price, BigDecimal.ZERO, 0, emptyList(), null,
            emptyList(), false, ProductDateTime(0), false, false)
        val card = ProductCardEntity.Factory.fromProductCardData(data, ProductCardAttribute(true, true, 1.5))
        // The alternate picture is asked for and missing: no picture, not the main one.
        assertEquals("", card.singlePicUrl)
        // The text BackInStockAlert in the listing data becomes the BACK_IN_STOCK_ALERT enum
        // value.
        assertEquals(SoldOutActionType.BACK_IN_STOCK_ALERT, card.soldOutActionType)
        assertEquals(1.5, card.imgRatio.ratio, 0.0)
    }

    @Test
    fun storeKeepsFirstPutOrderAndRefillsItsList() {
        val store = ProductCardStore()
        store.put(5, tea)
        store.put(2, tea)
        // Putting key 5 again replaces its card but keeps its first place in the key order, so the
        // keys stay 5 then 2.
        store.put(5, tea.copy(title = "Sencha"))
        assertEquals(listOf(5, 2), store.getKeys().toList())
        assertEquals("Sencha", store.get(5)!!.title)
        // getItems returns a list that replaceItems refills in place, so the list taken earlier
        // shows a and b afterwards.
        val items = store.getItems()
        store.replaceItems(listOf("a", "b"))
        assertEquals(listOf("a", "b"), items)
    }
}
