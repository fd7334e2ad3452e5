package com.torlanix.module.coupon.ui.use.offline.wrapper

/** What the offline coupon use page was opened for. */
class CouponOfflineUseActivityInfo

/** What the offline coupon use page shows; may be left out. */
class CouponOfflineUseDisplayData
