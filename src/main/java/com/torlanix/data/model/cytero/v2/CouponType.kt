package com.torlanix.data.model.cytero.v2

/** Which of the member's coupons a coupon list shows. */
enum class CouponType {
    All,
    Gift,
    CyteRoCustom,
}
