package com.torlanix.product.data

import com.torlanix.base.config.SoldOutActionType
import java.math.BigDecimal

/** A product offered as an add-on to a sale page. */
data class AddOnsProduct(
    val salePageId: Int,
    val title: String,
    val picUrl: String,
    val price: BigDecimal,
    val suggestPrice: BigDecimal,
    val isSoldOut: Boolean,
    val soldOutActionType: SoldOutActionType,
) {
    val hasSuggestPrice: Boolean get() = suggestPrice > BigDecimal.ZERO
}
