package com.torlanix.module.coupon.ui.list

import android.app.Activity
import com.torlanix.module.coupon.service.CouponRepository
import domain.CouponAnalytics

/** The coupon list of one activity, reporting to the coupon analytics and reading the coupon repository. */
class CouponListView(val activity: Activity, val analytics: CouponAnalytics, val repository: CouponRepository, val params: Params) {
    /** Whether the list's controls are active; their close button turns them off. */
    val controller = Controller()

    /** The parameters a coupon list opens with. */
    class Params

    class Controller {
        var active = true
            private set

        fun setActive(active: Boolean) {
            this.active = active
        }
    }
}
