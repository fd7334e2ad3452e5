package com.torlanix.data.model.promotion.v3

import java.math.BigDecimal

/** One SKU line of a promotion basket as the promotion engine calculated it. */
data class PromotionEngineCalculateSalePage(
    val salePageId: Long,
    val saleProductSKUId: Long,
    val saleProductTitle: String?,
    val skuDisplayTitle: String?,
    val salePageImageUrl: String?,
    val price: BigDecimal,
    val qty: Int,
    val maxQty: Long?,
)
