package product.card

import com.torlanix.data.model.salepagegroup.SalePageGroup

/**
 * What a product card shows: the sale page it opens, its title and its price, when known; for
 * the product-card lists also its picture, stock, favourite button, promotion price and group.
 */
data class ProductCardState(
    val productId: Int,
    val name: String,
    val price: Double? = null,
    val imageUrl: String = "",
    val isSoldOut: Boolean = false,
    val sellingStartDateTime: Long = 0L,
    val favorite: FavoriteState = FavoriteState(),
    /** Whether a cart tap first asks to update the favourite (see ProductCardViewModel.isFavoriteEnabled). */
    val isFavoriteVisible: Boolean = false,
    val promotionPriceInfo: PromotionPriceInfo? = null,
    val salePageGroup: SalePageGroup? = null,
) {
    val salePageId: Int get() = productId
    val title: String get() = name
    val priceTag: PromotionPriceInfo? get() = promotionPriceInfo
    val favoriteState: FavoriteState get() = favorite
    val hasStock: Boolean get() = !isSoldOut
    val image: ProductCardImage get() = ProductCardImage(imageUrl, isSoldOut, sellingStartDateTime)
    val salePageGroupInfo: SalePageGroup? get() = salePageGroup
}

/** A card's favourite button: shown or not, and whether the page is a favourite. */
data class FavoriteState(
    val isFavorite: Boolean = false,
    val isVisible: Boolean = false,
) {
    val isFav: Boolean get() = isFavorite
}

/** A card's picture, with what it shows over it: sold out, or the selling start (ms) to come. */
data class ProductCardImage(val url: String, val isSoldOut: Boolean, val sellingStartDateTime: Long)

/** The promotion a card's price is under: its label and the price it gives. */
data class PromotionPriceInfo(val label: String, val price: Double) {
    /** The lower of the card's price and the promotion's; the promotion's when the card has none. */
    fun calculatePrice(price: Double?): Double = if (price == null) this.price else minOf(price, this.price)

    fun applyTo(price: Double?): Double = calculatePrice(price)
}
