package com.torlanix.data.model.salepage

import com.torlanix.data.model.displaytag.DisplayTagGroup
import com.torlanix.data.model.gson.TorlanixDate
import com.torlanix.data.model.promotionprice.PromotionPrice
import java.math.BigDecimal

/** A sale page in a short list, as the shop's REST API sends it. (Moves to src/main/java with TorlanixDate.) */
data class SalePageShort(
    val SalePageId: Int,
    val Title: String?,
    val PicUrl: String,
    val PicList: List<String?>?,
    val IsSoldOut: Boolean,
    val Price: BigDecimal?,
    val SuggestPrice: BigDecimal?,
    val SellingStartDateTime: TorlanixDate?,
    val SoldOutActionType: String?,
    val priceDisplayType: PriceDisplayType?,
    val pairsPrice: BigDecimal?,
    val pairsPoints: Int?,
    val displayTags: List<DisplayTagGroup>?,
    val promotionPriceList: List<PromotionPrice?>?,
    val isRestricted: Boolean,
    val listingStartDateTime: TorlanixDate?,
    val isShowSellingStartDateTime: Boolean,
    val enableIsComingSoon: Boolean,
)
