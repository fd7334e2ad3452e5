package com.torlanix.module.coupon.service

import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponPageResponse

/** The coupons of the shop's coupon list page; none when the page is missing. */
class CouponListConverter : (PhpCouponPageResponse) -> List<PhpCouponItem> {
    override fun invoke(response: PhpCouponPageResponse): List<PhpCouponItem> = response.page?.couponListPage.orEmpty()
}
