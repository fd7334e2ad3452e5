package com.torlanix.base.router.args.coupon

import android.os.Bundle
import androidx.navigation.NavArgs
import routeinfo.RouteArgs

/** Opens the store choice for taking the coupon [couponId]. */
data class CouponStoreChooseActivityArg(val couponId: Long) : RouteArgs, NavArgs {
    override fun toBundle(): Bundle = Bundle().apply { putLong("couponId", couponId) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponStoreChooseActivityArg {
            require(bundle.containsKey("couponId")) { "couponId is missing" }
            return CouponStoreChooseActivityArg(bundle.getLong("couponId"))
        }
    }
}
