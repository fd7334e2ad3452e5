package com.torlanix.module.coupon.service

import api.coroutines.ApiException
import api.coroutines.ReturnCode
import app.main.SharedPrefsStore
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.cytero.CyteRoMemberCyteRoStatusList
import com.torlanix.data.model.cytero.CyteRoStatusList
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponPageResponse
import coupon3.CouponStatusRepository
import cytero.CyteRoLocalStore
import pointexchange.PointExchangeCoupon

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

    /** The current shop's coupons that loyalty points buy; a failed answer throws its code. */
    suspend fun getPointExchangeCoupons(): List<PointExchangeCoupon> =
        repository.getPointExchangeCoupons(AppConfigHelper.getShopId()).let { it.data?.takeIf { _ -> it.isSuccess() } ?: throw ApiException(it.returnCode, it.message) }

    /** Buys [couponId] with the member's points; a failed answer throws its code. */
    suspend fun exchangeCoupon(couponId: Long): PointExchangeCoupon =
        repository.exchangeCoupon(AppConfigHelper.getShopId(), couponId).let { it.data?.takeIf { _ -> it.isSuccess() } ?: throw ApiException(it.returnCode, it.message) }

    /** The member's status list a successful answer carries; a failed one ends the stream with its code. */
    class StatusListConverter : (ReturnCode<CyteRoMemberCyteRoStatusList>) -> CyteRoMemberCyteRoStatusList {
        override fun invoke(answer: ReturnCode<CyteRoMemberCyteRoStatusList>): CyteRoMemberCyteRoStatusList =
            answer.data?.takeIf { answer.isSuccess() } ?: throw ApiException(answer.returnCode, answer.message)
    }

    companion object {
        /** The e-coupon status list the coupon screens share; null until one is kept. */
        @JvmField
        var statusList: CyteRoStatusList? = null
    }
}
