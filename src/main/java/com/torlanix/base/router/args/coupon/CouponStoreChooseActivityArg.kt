/*
 * Packs a coupon id and type into a Bundle for the store chooser and reads them back; the type
 * travels as its enum name.
 */
package com.torlanix.base.router.args.coupon

import android.os.Bundle
import androidx.navigation.NavArgs
import com.torlanix.data.model.cytero.v2.CouponType
import routeinfo.RouteArgs

/** Opens the store choice for taking the coupon [couponId], a coupon of [couponType]. */
data class CouponStoreChooseActivityArg(val couponId: Long, val couponType: CouponType) : RouteArgs, NavArgs {
    override fun toBundle(): Bundle = Bundle().apply {
        putLong("couponId", couponId)
        putString("couponType", couponType.name)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CouponStoreChooseActivityArg {
            // getLong yields 0 for an absent key, so presence is checked first; a missing type
            // falls back to Gift, but an unrecognised name makes valueOf throw.
            require(bundle.containsKey("couponId")) { "couponId is missing" }
            return CouponStoreChooseActivityArg(bundle.getLong("couponId"), CouponType.valueOf(bundle.getString("couponType") ?: CouponType.Gift.name))
        }
    }
}
