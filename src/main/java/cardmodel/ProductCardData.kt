package cardmodel

import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.promotionprice.PricePromotion
import com.torlanix.data.model.salepage.PriceDisplayType
import com.torlanix.data.model.salepagegroup.SalePageGroup
import datetime.ProductDateTime
import java.math.BigDecimal

/** A product of a list (search, category, recommendations) as a card shows it. */
data class ProductCardData(
    val salePageId: Int,
    val title: String?,
    val picUrl: String?,
    val altPicUrl: String?,
    val useAltPicUrl: Boolean,
    val picUrls: List<String>?,
    val price: BigDecimal,
    val suggestPrice: BigDecimal,
    val isSoldOut: Boolean,
    val isComingSoon: Boolean,
    val sellingStartDateTime: ProductDateTime,
    val soldOutActionType: String?,
    val sellingQty: Int?,
    val priceDisplayType: PriceDisplayType,
    val pairsPrice: BigDecimal,
    val pairsPoint: Int,
    val displayTags: List<DisplayTagGroup>,
    val salePageGroup: SalePageGroup?,
    val pricePromotion: List<PricePromotion>,
    val isRestricted: Boolean,
    val listingStartDateTime: ProductDateTime,
    val isShowSellingStartDateTime: Boolean,
    val enableIsComingSoon: Boolean,
)
