package com.torlanix.data.model.promotionprice

import java.math.BigDecimal

/** A price a promotion gives a product: the promotion's label and the price under it. */
data class PricePromotion(val label: String, val price: BigDecimal) {
    companion object {
        @JvmStatic
        fun from(promotionPrice: PromotionPrice): PricePromotion =
            PricePromotion(promotionPrice.Label.orEmpty(), promotionPrice.Price ?: BigDecimal.ZERO)
    }
}

/** A promotion price as the shop's API sends it. */
data class PromotionPrice(val Label: String?, val Price: BigDecimal?)
