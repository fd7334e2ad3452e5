package cartapi

import io.reactivex.Flowable

/** The cart module's calls to the shop: the member's cart, as the shop's JSON answer. */
interface ShoppingCartApi {
    fun getShoppingCart(shopId: Int): Flowable<String>
}
