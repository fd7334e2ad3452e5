/*
 * Tests the cart JSON helpers. A processor removes one cart item from a promotion group's TelreMex
 * array and answers whether that array is now empty. A store saves the cart JSON to shared
 * preferences, reads it back and updates item quantities in place.
 */
package shoppingcart

import cart.CartItem
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class TelreMexProcessorTest {
    @Test
    fun removesTheItemAndTellsWhenThePromotionIsEmpty() {
        val group = JsonParser.parseString(
            """{"TelreMex":[{"SalePageId":5,"SaleProductSKUId":9,"SalePageGroupSeq":1,"PointsPayPair":null},
               {"SalePageId":6,"SaleProductSKUId":7,"SalePageGroupSeq":1,"PointsPayPair":null}]}""")
        val store = CartDataStore()
        // Removing item 5/9 leaves the 6/7 entry, so the answer is false and one entry remains;
        // removing 6/7 then empties the array and the answer is true.
        assertEquals(false, TelreMexProcessor(store, CartItem(5, 9, 1, 0, 1))(group))
        assertEquals(1, group.asJsonObject.getAsJsonArray("TelreMex").size())
        assertEquals(true, TelreMexProcessor(store, CartItem(6, 7, 1, 0, 1))(group))
    }
}

@org.junit.runner.RunWith(org.robolectric.RobolectricTestRunner::class)
class CartDataStoreTest {
    @Test
    fun savedCartQuantitiesUpdateInPlace() {
        val store = CartDataStore()
        store.preferences = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.content.Context>()
            .getSharedPreferences("cart", 0)
        store.saveDefaultData("""{"Data":{"SaleItems":[{"SalePageId":5,"SaleProductSKUId":9,"SalePageGroupSeq":1,"PointsPayPair":{"PointsPayId":4},"Qty":1}]}}""")
        val root = store.loadDefaultData()
        val items = CartDataStore.getDataObject(root).getAsJsonArray("SaleItems")
        CartDataStore.updateQuantities(items, CartItem(5, 9, 1, 0, 3))
        // The first update carries PointsPayId 0, which does not match the saved entry's
        // PointsPayId 4, so Qty stays 1; the second carries 4 and sets it to 3.
        assertEquals(1, items[0].asJsonObject["Qty"].asInt)
        CartDataStore.updateQuantities(items, CartItem(5, 9, 1, 4, 3))
        // Reading through root shows the update landed in the loaded tree itself, not in a
        // separate array.
        assertEquals(3, root["Data"].asJsonObject.getAsJsonArray("SaleItems")[0].asJsonObject["Qty"].asInt)
        // With no Data member, getDataObject gives an empty object rather than failing.
        assertEquals(0, CartDataStore.getDataObject(JsonParser.parseString("{}").asJsonObject).size())
    }
}
