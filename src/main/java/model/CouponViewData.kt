package model

import com.torlanix.data.model.php.PhpCoupon

/** One coupon as a coupon page shows it: the coupon, whether the member took it, and its period (unix seconds). */
class CouponViewData(val coupon: PhpCoupon, val isTaken: Boolean, val startTime: Long, val endTime: Long) {
    val id: Long get() = coupon.id
    val title: String get() = coupon.title.orEmpty()
}
