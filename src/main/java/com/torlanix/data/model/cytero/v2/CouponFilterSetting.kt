package com.torlanix.data.model.cytero.v2

/** The coupon kinds a coupon list can be filtered by. */
class CouponFilterSetting(val kinds: List<String>)
