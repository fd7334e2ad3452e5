package com.torlanix.module.coupon.service

import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponList

/** The coupons of a store coupon feed. */
class ShopCouponListConverter : (PhpCouponList) -> List<PhpCouponItem> {
    override fun invoke(list: PhpCouponList): List<PhpCouponItem> = list.feed
}
