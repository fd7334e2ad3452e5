package shoppingcart

import appcontext.AppContextHolder
import cart.ShoppingCartModule
import cartapi.ShoppingCartApi
import modules.Modules

/** Gives the cart component the API of the cart module the app attached. */
class CartApiProvider {
    fun cartApi(): ShoppingCartApi = Modules.appModule(ShoppingCartModule::class.java)!!.createCartApi()
}

/** Gives the cart component the store that keeps the cart in the app's preferences. */
class CartCacheProvider {
    fun cartDataStore(): CartDataStore = CartDataStore().apply {
        preferences = AppContextHolder.app.getSharedPreferences("com.torlanix.shoppingcart", 0)
    }
}
