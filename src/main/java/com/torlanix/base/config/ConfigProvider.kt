package com.torlanix.base.config

/** The coupon module's settings, read like the app's other settings from JVM system properties. */
object ConfigProvider {
    /** How many coupons a list page loads at a time (torlanix.couponPageSize, 20 unless set). */
    @JvmStatic
    fun getCouponConfig(): Int = System.getProperty("torlanix.couponPageSize", "20").toInt()

    /** The version of the shop's API the app speaks (torlanix.apiVersion, "1" unless set). */
    @JvmStatic
    fun getApiVersion(): String = System.getProperty("torlanix.apiVersion", "1")
}
