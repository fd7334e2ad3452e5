package cart

import appmodule.AppModule
import cartapi.ShoppingCartApi

/** The cart module as the app sees it: the kept cart, the cart page and the cart's API. */
interface ShoppingCartModule : AppModule {
    fun getShoppingCartDataManager2(): ShoppingCartDataManager

    fun getActivityClassName(): String

    fun createCartApi(): ShoppingCartApi
}
