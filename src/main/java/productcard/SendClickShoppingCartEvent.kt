/*
 * Payload of a cart-click event, which only code inside the module can construct.
 */
package productcard

data class SendClickShoppingCartEvent internal constructor(
        val product: ProductCardEntity)
