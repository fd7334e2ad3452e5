package shoppingcart

import cart.CartRefreshFlag

/** The cart as last loaded; null once the cart changed, so that it is loaded again. */
object ShoppingCartStateHolder {
    var state: Any? = null
        private set

    fun set(state: Any?) {
        this.state = state
        if (state == null) CartRefreshFlag.needsRefresh = true
    }
}
