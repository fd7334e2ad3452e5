package productcard.state

import android.content.Context
import favorite.FavoriteStore
import product.card.FavoriteState
import product.card.PromotionPriceInfo
import productcard.ProductCardEntity

/** Maps a cached card entity to what its card shows. */
class ProductCardStateMapper(private val context: Context) {
    private val favorites = FavoriteStore(context)

    /**
     * The picture is the first of the multiple pictures, else the single one. A card shows sold
     * out only once its list has loaded (soldOutSwitch). The lowest promotion price is shown.
     */
    fun map(
        entity: ProductCardEntity,
        products: List<Any?>,
        soldOutSwitch: Boolean,
        isFavoriteVisible: Boolean,
    ): ProductCardState = ProductCardState(
        productId = entity.salePageId,
        name = entity.title,
        price = entity.price.toDouble(),
        imageUrl = entity.multiplePicUrls.firstOrNull() ?: entity.singlePicUrl,
        isSoldOut = soldOutSwitch && entity.isSoldOut,
        sellingStartDateTime = entity.sellingStartDateTime.timeMillis,
        favorite = FavoriteState(
            isFavorite = favorites.ids.contains(entity.salePageId.toString()),
            isVisible = entity.isFavButtonVisible,
        ),
        isFavoriteVisible = isFavoriteVisible,
        promotionPriceInfo = entity.pricePromotion.minByOrNull { it.price }?.let {
            PromotionPriceInfo(it.label, it.price.toDouble())
        },
        salePageGroup = entity.salePageGroup,
    )
}
