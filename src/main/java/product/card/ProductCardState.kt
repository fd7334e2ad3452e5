package product.card

/**
 * What a product card shows: the sale page it opens, its title and its price, when known.
 */
data class ProductCardState(
    val productId: Int,
    val name: String,
    val price: Double? = null,
)
