/*
 * Passes each coupon call for a shop straight to ApiClient as a suspend method and returns the
 * API's result unchanged, with no mapping or caching here.
 */
package com.torlanix.module.coupon.service

import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponPageResponse
import cytero.CyteRoLocalStore
import main.ApiClient
import pointexchange.PointExchangeCoupon
import api.coroutines.ReturnCode

/** The coupon calls of the shop's API. */
class CouponRepository(private val api: ApiClient, val localStore: CyteRoLocalStore) {
    suspend fun getAllCoupons(shopId: Int): PhpCouponPageResponse = api.getShopCouponList(shopId)

    suspend fun getMyCoupons(shopId: Int): PhpCouponList = api.getMemberShopCouponList(shopId)

    /**
     * Point-exchange, exchange and use calls come back in the API's ReturnCode wrapper rather than
     * as bare values.
     */
    suspend fun getPointExchangeCoupons(shopId: Int): ReturnCode<List<PointExchangeCoupon>> = api.getPointExchangeCouponList(shopId)

    suspend fun exchangeCoupon(shopId: Int, couponId: Long): ReturnCode<PointExchangeCoupon> = api.exchangeCoupon(shopId, couponId)

    suspend fun useCoupon(shopId: Int, couponId: Long): ReturnCode<String> = api.useCoupon(shopId, couponId)

    /**
     * The return type is inferred from ApiClient, so it changes if that method's type changes.
     */
    suspend fun getOfflineUseCode(shopId: Int, couponId: Long) = api.getOfflineUseCode(shopId, couponId)

    suspend fun getCouponHistory(shopId: Int, couponId: Long) = api.getCouponHistory(shopId, couponId)
}
