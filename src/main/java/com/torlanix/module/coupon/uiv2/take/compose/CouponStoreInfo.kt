package com.torlanix.module.coupon.uiv2.take.compose

/** A store where the coupon can be taken, and whether the user has ticked it. */
data class CouponStoreInfo(
    val id: Int,
    val storeName: String,
    val checked: Boolean,
)
