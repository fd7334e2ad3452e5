package product.card

import com.torlanix.data.model.salepagegroup.SalePageGroup

/**
 * What a product card shows: the sale page it opens, its title and its price, when known; for
 * the product-card lists also its picture, favourite button and sale page group.
 */
data class ProductCardState(
    val productId: Int,
    val name: String,
    val price: Double? = null,
    val imageUrl: String = "",
    val isSoldOut: Boolean = false,
    val favorite: FavoriteState = FavoriteState(),
    val isFavoriteVisible: Boolean = false,
    val salePageGroup: SalePageGroup? = null,
)

/** A card's favourite button: whether the page is a favourite, and whether the button acts. */
data class FavoriteState(val isFavorite: Boolean = false, val isEnabled: Boolean = true)
