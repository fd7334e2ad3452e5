package com.torlanix.module.coupon.service

import app.main.SharedPrefsStore
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponPageResponse
import coupon3.CouponStatusRepository
import cytero.CyteRoLocalStore

/** The coupon screens' data: the shop's coupons and this member's. */
class CouponService(
    val repository: CouponRepository,
    val localStore: CyteRoLocalStore,
    val statusRepository: CouponStatusRepository,
    val pageSize: Int,
    val prefsStore: SharedPrefsStore,
) {
    /** The current shop's coupon list. */
    suspend fun getAllCoupons(): PhpCouponPageResponse? = repository.getAllCoupons(AppConfigHelper.getShopId())

    suspend fun getMyCoupons(shopId: Int): PhpCouponList = repository.getMyCoupons(shopId)
}
