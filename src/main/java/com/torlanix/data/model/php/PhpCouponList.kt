package com.torlanix.data.model.php

import com.google.gson.annotations.SerializedName

/** A store coupon feed. */
class PhpCouponList(@SerializedName("feed") var feed: List<PhpCouponItem> = ArrayList()) {
    constructor(page: PhpCouponListPage) : this(page.couponListPage.orEmpty())
}

/** The shop's whole coupon list, one page of it. */
class PhpCouponPageResponse(@SerializedName("page") val page: PhpCouponListPage? = null)

class PhpCouponListPage(@SerializedName("couponListPage") val couponListPage: List<PhpCouponItem>? = null)
