package com.torlanix.data.model.px

/** Asks for the payment page of a quick-checkout order. */
data class MelnoLorRequestBody(
    val ShopId: Int,
    val OrderId: String,
    val PayType: String,
)
