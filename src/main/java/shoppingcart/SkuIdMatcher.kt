/*
 * Looser predicate than CartItemMatcher: it is true when an entry's SaleProductSKUId equals the
 * item's, whatever the page, group or points pair.
 */
package shoppingcart

import cart.CartItem
import com.google.gson.JsonElement

class SkuIdMatcher(private val cartItem: CartItem) : (JsonElement) -> Boolean {
    override fun invoke(param: JsonElement): Boolean {
        val skuIdInfo = param.asJsonObject
        return skuIdInfo["SaleProductSKUId"].asLong == cartItem.getSaleProductSkuId().toLong()
    }
}
