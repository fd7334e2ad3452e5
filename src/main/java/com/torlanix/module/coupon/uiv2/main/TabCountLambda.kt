package com.torlanix.module.coupon.uiv2.main

import q4.CouponMainTabEnum

/**
 * - Replaces a Compose-time lambda `{ CouponMainTabEnum.entries.size }`.
 */
internal object TabCountLambda : () -> Int {
    /**
     * This counts every enum entry, so adding a tab raises the count.
     */
    override fun invoke(): Int = CouponMainTabEnum.entries.size
}
