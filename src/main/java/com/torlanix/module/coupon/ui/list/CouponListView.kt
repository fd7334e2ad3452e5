package com.torlanix.module.coupon.ui.list

import android.app.Activity
import com.torlanix.module.coupon.service.CouponRepository
import domain.CouponAnalytics

/** The coupon list of one activity, reporting to the coupon analytics and reading the coupon repository. */
class CouponListView(val activity: Activity, val analytics: CouponAnalytics, val repository: CouponRepository, val params: Params) {
    /** The parameters a coupon list opens with. */
    class Params
}
