package shoppingcart

import cart.CartItem
import com.google.gson.JsonElement

class TelreMexProcessor(private val cartStore: CartDataStore, private val cartItem: CartItem) :
    (JsonElement) -> Boolean {
    /**
     * Removes matching entries in place; true when TelreMex is then empty.
     */
    override fun invoke(param: JsonElement): Boolean {
        val salePages = param.asJsonObject
            .getAsJsonArray("TelreMex")
        salePages
            ?.removeAll(
                CartItemMatcher(cartItem)
            )
        return salePages?.size() == 0
    }

}
