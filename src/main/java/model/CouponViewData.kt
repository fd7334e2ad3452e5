package model

/** One coupon as a coupon page shows it: its id, title, whether the member took it, and when it ends (epoch millis). */
class CouponViewData(val id: Long, val title: String, val isTaken: Boolean, val endTime: Long)
