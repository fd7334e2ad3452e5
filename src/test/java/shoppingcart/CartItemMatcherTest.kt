/*
 * Checks which cart JSON entries the matchers accept: page, SKU, group and PointsPayId must agree,
 * and a null PointsPayPair counts as id 0.
 */
package shoppingcart

import cart.CartItem
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test

class CartItemMatcherTest {
    private fun entry(sku: Long, pointsPay: String) = JsonParser.parseString(
        """{"SalePageId":5,"SaleProductSKUId":$sku,"SalePageGroupSeq":1,"PointsPayPair":$pointsPay}""")

    @Test
    fun entriesMatchOnPageSkuGroupAndPointsPayId() {
        val bigSku = CartItem(5, 3_000_000_000L, 1, 0, 2)
        val matcher = CartItemMatcher(CartItem(5, 9, 1, 0, 2))
        assertEquals(true, matcher(entry(9, "null")))
        assertEquals(false, matcher(entry(9, """{"PointsPayId":4}""")))
        assertEquals(true, CartItemMatcher(CartItem(5, 9, 1, 4, 1))(entry(9, """{"PointsPayId":4}""")))
        // 3,000,000,000 is above Int.MAX_VALUE (2,147,483,647), yet SkuIdMatcher still matches it.
        assertEquals(true, SkuIdMatcher(bigSku)(entry(3_000_000_000L, "null")))
    }
}
