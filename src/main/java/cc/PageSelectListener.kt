package cc

import q4.CouponMainTabEnum

/** Told which coupon tab to show. */
fun interface PageSelectListener {
    fun selectPage(tab: CouponMainTabEnum)
}
