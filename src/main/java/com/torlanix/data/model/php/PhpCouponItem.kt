package com.torlanix.data.model.php

import com.google.gson.annotations.SerializedName
import com.torlanix.data.model.cytero.v2.CouponType

/** One coupon of a store's coupon feed, with the period it can be used in (unix seconds). */
class PhpCouponItem(
    @SerializedName("coupon") var coupon: PhpCoupon = PhpCoupon(),
    @SerializedName("start_date_timestamp") var start_date_timestamp: Long = 0L,
    @SerializedName("end_date_timestamp") var end_date_timestamp: Long = 0L,
)

/**
 * The coupon itself: its id, title, kind, whether this member has taken it, whether it is taken
 * at a store the member chooses, and where it was used ("Online" or a store's name; null while
 * unused).
 */
class PhpCoupon(
    @SerializedName("id") var id: Long = 0L,
    @SerializedName("title") var title: String? = null,
    @SerializedName("kind") var kind: String? = null,
    @SerializedName("user_take_status") var user_take_status: Boolean = false,
    @SerializedName("need_choose_store") var needChooseStore: Boolean = false,
    @SerializedName("used_at") var usedAt: String? = null,
) {
    fun isGift(): Boolean = kind == CouponType.Gift.name

    fun isCyteRoCustom(): Boolean = kind == CouponType.CyteRoCustom.name
}
