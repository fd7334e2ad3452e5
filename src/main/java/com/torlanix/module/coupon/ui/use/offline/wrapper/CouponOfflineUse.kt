package com.torlanix.module.coupon.ui.use.offline.wrapper

/** What the offline coupon use page was opened for: the member's coupon [couponId]. */
class CouponOfflineUseActivityInfo(val couponId: Long)

/** What the offline coupon use page shows of the coupon before its code comes; may be left out. */
class CouponOfflineUseDisplayData(val title: String)
