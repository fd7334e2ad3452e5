package cardmodel

/** How a list shows its product cards: the buttons shown and the picture ratio. */
data class ProductCardAttribute(
    val isShoppingCartButtonVisible: Boolean,
    val isFavButtonVisible: Boolean,
    val imgRatio: Double,
)
