package productcard

import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import com.torlanix.data.model.salepage.PriceDisplayType
import java.math.BigDecimal

/**
 * A card of a ranked list (hot sale ranking). The card shows its place through the list's
 * position, so [rank] is not kept; [isShowSoldCount] shows the sold count. Ranking cards show
 * the favourite and cart buttons and are never "coming soon". [isPointReward],
 * [isSuggestPriceShowPriceValue] and [isFinalPrice] have no field on the card: how the suggested
 * price shows is the list's setting (ProductCardStore.loaded).
 */
@Suppress("UNUSED_PARAMETER")
fun ProductCardEntity(
    id: Int,
    productName: String,
    multiplePicUrls: List<String>,
    mainPicUrl: String,
    price: BigDecimal,
    suggestPrice: BigDecimal,
    priceDisplayType: PriceDisplayType,
    pairsPrice: BigDecimal,
    rank: Int,
    displayTags: List<DisplayTagGroup>,
    isPointReward: Boolean,
    isShowSoldCount: Boolean,
    isSuggestPriceShowPriceValue: Boolean,
    isFinalPrice: Boolean,
    promotionPrices: List<PricePromotion>,
    isSoldOut: Boolean,
): ProductCardEntity = ProductCardEntity(
    salePageId = id,
    title = productName,
    multiplePicUrls = multiplePicUrls,
    singlePicUrl = mainPicUrl,
    price = price,
    suggestPrice = suggestPrice,
    priceDisplayType = priceDisplayType,
    pairsPrice = pairsPrice,
    displayTags = displayTags,
    isSoldOut = isSoldOut,
    isComingSoon = false,
    isFavButtonVisible = true,
    isShoppingCartButtonVisible = true,
    isSoldCountVisible = isShowSoldCount,
    pricePromotion = promotionPrices,
)
