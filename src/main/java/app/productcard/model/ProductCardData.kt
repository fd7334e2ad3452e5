/*
 * Holds a favourites card's fields under this list's own names and turns them into a
 * ProductCardEntity with toEntity. On the way the points-pay price and points become the entity's
 * pairs fields, and the start date becomes its selling start.
 */
package app.productcard.model

import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import com.torlanix.data.model.salepage.PriceDisplayType
import datetime.ProductDateTime
import productcard.ProductCardEntity
import java.math.BigDecimal

/** A card of a list the app fills itself (the favourites), before it becomes a card entity. */
data class ProductCardData(
    val salePageId: Int,
    val title: String,
    val picUrls: List<String>,
    val imageUrl: String,
    val suggestPrice: BigDecimal,
    val price: BigDecimal,
    val priceDisplayType: PriceDisplayType,
    val pointsPayPrice: BigDecimal,
    val pointsPayPoints: Int,
    val displayTags: List<DisplayTagGroup>,
    val isSoldOut: Boolean,
    val isComingSoon: Boolean,
    val isFavButtonVisible: Boolean,
    val isShoppingCartButtonVisible: Boolean,
    val startDateTime: ProductDateTime,
    val pricePromotions: List<PricePromotion> = emptyList(),
    val endDateTime: ProductDateTime = ProductDateTime(0L),
    val isOversea: Boolean = false,
    val isTaxExempt: Boolean = false,
) {
    /**
     * picUrls goes to multiplePicUrls and imageUrl to singlePicUrl. endDateTime, isOversea and
     * isTaxExempt are not passed, so the entity never sees them. Entity parameters not named here
     * take their own defaults.
     */
    fun toEntity() = ProductCardEntity(
        salePageId = salePageId,
        title = title,
        multiplePicUrls = picUrls,
        singlePicUrl = imageUrl,
        price = price,
        suggestPrice = suggestPrice,
        priceDisplayType = priceDisplayType,
        pairsPrice = pointsPayPrice,
        pairsPoint = pointsPayPoints,
        displayTags = displayTags,
        isSoldOut = isSoldOut,
        isComingSoon = isComingSoon,
        isFavButtonVisible = isFavButtonVisible,
        isShoppingCartButtonVisible = isShoppingCartButtonVisible,
        sellingStartDateTime = startDateTime,
        pricePromotion = pricePromotions,
    )
}
