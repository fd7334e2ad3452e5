package cart

/** The cart's local data, kept by shoppingcart.CartDataStore. */
class ShoppingCartDataManager {
    /** Told about the cart data a CartDataStore keeps. */
    interface Callback
}
