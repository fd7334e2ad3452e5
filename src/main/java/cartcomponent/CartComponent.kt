package cartcomponent

import cart.ShoppingCartDataManager
import shoppingcart.CartApiProvider
import shoppingcart.CartCacheProvider

/** The cart module's wiring, built when the app attaches the module. */
class CartComponent(val shoppingCartDataManager: ShoppingCartDataManager)

class CartComponentBuilder {
    var apiModule: CartApiProvider? = null
    var cacheModule: CartCacheProvider? = null

    fun build(): CartComponent = CartComponent(ShoppingCartDataManager(apiModule!!, cacheModule!!.cartDataStore()))
}

/** The attached cart module's component; null before the app attached it. */
object CartComponentHolder {
    var component: Any? = null
}
