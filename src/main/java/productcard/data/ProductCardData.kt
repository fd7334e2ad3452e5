/*
 * Copies the fragment's fields once, at construction, into read-only values, so a card built from
 * it sees no later change. Fields the fragment lacks get fixed defaults.
 */
package productcard.data

import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import com.torlanix.data.model.salepage.PriceDisplayType
import com.torlanix.data.model.salepagegroup.SalePageGroup
import com.torlanix.graphql.api.telreMex.Android_getTelreMexByIdQuery
import datetime.ProductDateTime
import java.math.BigDecimal

/**
 * A sale page fetched for a product card, read off the salePage fragment. The picture is the
 * main one when there is one; the fragment brings no points pricing, tags, promotions or group.
 */
class ProductCardData(salePage: Android_getTelreMexByIdQuery.SalePage) {
    val salePageId: Int = salePage.salePageId
    val title: String? = salePage.title
    /**
     * This is false for a null or an empty picUrl.
     */
    val hasMainPic: Boolean = !salePage.picUrl.isNullOrEmpty()
    val mainPicUrl: String? = salePage.picUrl
    /**
     * The first entry that is neither null nor empty; null when there is no list or no such entry.
     */
    val fallbackPicUrl: String? = salePage.picList?.firstOrNull { !it.isNullOrEmpty() }
    /**
     * Nulls are dropped but empty strings are kept; this is null when the fragment has no picture
     * list.
     */
    val multiplePicUrls: List<String>? = salePage.picList?.filterNotNull()
    val isSoldOut: Boolean = salePage.isSoldOut
    val isComingSoon: Boolean = salePage.isComingSoon
    /**
     * The millis arrive as text, and null or unparsable text gives 0: "abc" becomes
     * ProductDateTime(0).
     */
    val sellingStartDateTime = ProductDateTime(salePage.sellingStartDateTime?.toLongOrNull() ?: 0L)
    val listingStartDateTime = ProductDateTime(salePage.listingStartDateTime?.toLongOrNull() ?: 0L)
    val price: BigDecimal = BigDecimal.valueOf(salePage.price)
    val suggestPrice: BigDecimal = BigDecimal.valueOf(salePage.suggestPrice)
    /**
     * These fixed values stand for pricing, tags, promotions and group, which the fragment does
     * not carry.
     */
    val priceDisplayType = PriceDisplayType.Price
    val pairsPrice: BigDecimal = BigDecimal.ZERO
    val pairsPoints = 0
    val displayTags = emptyList<DisplayTagGroup>()
    val pricePromotions = emptyList<PricePromotion>()
    val salePageGroup: SalePageGroup? = null
    val soldOutActionType: String? = salePage.soldOutActionType
    val soldCount: Int? = salePage.soldCount
    val isSoldCountVisible: Boolean = salePage.isSoldCountVisible
    val isRestricted: Boolean = salePage.isRestricted
    val isVisible: Boolean = salePage.isVisible
}
