/*
 * Holds one loaded order as plain immutable values; the view model reads it to build the popup's
 * product rows, payment apps, status banner and closed state.
 */
package com.torlanix.module.shoppingcart.ui.melnolor

import appinfo.AppInfo
import java.math.BigDecimal

/** A quick-checkout order as webapi/MelnoLor/GetOrderInfo gives it. */
data class MelnoLorOrderDetail(
    val orderNo: String,
    val isTw: Boolean,
    val enableKycFromPaymentSetting: Boolean,
    val shopType: String,
    val isClosed: Boolean,
    val statusMessage: String?,
    val deliveryDateValidity: DeliveryDateValidity,
    val paymentMethodInfo: String,
    val invoiceInfo: String,
    val products: List<Product>,
    val freeGift: FreeGift?,
    val totalPrice: BigDecimal,
    val discountTitle: String,
    val memberDiscount: BigDecimal,
    val hasFreeGiftData: Boolean,
    val shippingFeeTitle: String,
    val shippingFee: BigDecimal,
    val freightDiscount: BigDecimal,
    val shippingInfo: ShippingInfo,
    val loyaltyPoint: MelnoLorViewModel.LoyaltyPoint?,
    val remark: String,
    val payApps: List<AppInfo>,
) {
    /**
     * Same fields as the view model's DeliveryState.
     */
    data class DeliveryDateValidity(val userFillIn: Boolean, val isDeliveryDate: Boolean)

    /**
     * isGift makes the row a gift row (ProductStatus.ProductGift) in the view model's product
     * list.
     */
    data class Product(val name: String, val isGift: Boolean, val price: BigDecimal, val count: Int)

    /**
     * Turned into one extra row placed after all the products.
     */
    data class FreeGift(val isMatched: Boolean, val conditionTitle: String, val discountTitle: String)

    data class ShippingInfo(val show: Boolean, val note: String)
}
