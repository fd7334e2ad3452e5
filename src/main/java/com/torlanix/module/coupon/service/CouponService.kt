package com.torlanix.module.coupon.service

import api.coroutines.ApiException
import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import app.main.SharedPrefsStore
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.cytero.CyteRoMemberCyteRoStatusList
import com.torlanix.data.model.cytero.CyteRoStatusList
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponPageResponse
import com.torlanix.module.coupon.ui.history.CouponHistoryRecord
import coupon3.CouponListMapper
import coupon3.CouponListMapperV2
import coupon3.CouponStatusRepository
import coupon3.CouponViewDataMapper
import coupon3.StringSingleMapper
import coupon3.ViewModelFactory
import cytero.CyteRoLocalStore
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking
import model.CouponViewData
import offlineuse.OfflineUseCode
import pointexchange.PointExchangeCoupon
import rx.FlowableUtils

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

    /** The current shop's coupons, delivered on the main thread. */
    fun shopCoupons(): Flowable<List<PhpCouponItem>> = FlowableUtils.schedule(shopCouponList())

    /** This member's coupons of the current shop, delivered on the main thread. */
    @Suppress("UNCHECKED_CAST")
    fun memberCoupons(): Flowable<List<PhpCouponItem>> =
        FlowableUtils.schedule(stream { repository.getMyCoupons(AppConfigHelper.getShopId()) }.map(CouponListMapperV2(ShopCouponListConverter())) as Flowable<List<PhpCouponItem>>)

    /** The shop's coupon [couponId] as the coupon pages show it; the stream fails when the shop has no such coupon. */
    @Suppress("UNCHECKED_CAST")
    fun couponView(couponId: Long): Flowable<CouponViewData> =
        FlowableUtils.schedule(shopCouponList().map { list -> list.first { it.coupon.id == couponId } }.map(CouponViewDataMapper(ViewModelFactory())) as Flowable<CouponViewData>)

    /** Uses the member's coupon [couponId] online: the message to show. */
    @Suppress("UNCHECKED_CAST")
    fun useCoupon(couponId: Long): Flowable<String> =
        FlowableUtils.schedule(stream { repository.useCoupon(AppConfigHelper.getShopId(), couponId) }.map(StringSingleMapper(DataConverter<String>(), 0)) as Flowable<String>)

    /** Takes the coupon [couponId] with no store chosen: the message to show. */
    fun takeCoupon(couponId: Long): Flowable<String> =
        FlowableUtils.schedule(stream { ApiResponses.parse(ApiServiceProvider.webApiService().takeCoupon(AppConfigHelper.getShopId(), couponId, 0)) })

    /** The in-store code of the member's coupon [couponId] and where it was used once scanned. */
    fun offlineUseCode(couponId: Long): Flowable<OfflineUseCode> =
        FlowableUtils.schedule(stream { repository.getOfflineUseCode(AppConfigHelper.getShopId(), couponId) }.map(DataConverter()))

    /** What happened to the coupon [couponId], oldest first. */
    fun history(couponId: Long): Flowable<List<CouponHistoryRecord>> =
        FlowableUtils.schedule(stream { repository.getCouponHistory(AppConfigHelper.getShopId(), couponId) }.map(DataConverter()))

    @Suppress("UNCHECKED_CAST")
    private fun shopCouponList(): Flowable<List<PhpCouponItem>> =
        stream { repository.getAllCoupons(AppConfigHelper.getShopId()) }.map(CouponListMapper(CouponListConverter())) as Flowable<List<PhpCouponItem>>

    private fun <T : Any> stream(call: suspend () -> T): Flowable<T> = Flowable.fromCallable { runBlocking { call() } }

    /** The data a successful answer carries; a failed one ends the stream with its code. */
    class DataConverter<T : Any> : (ReturnCode<T>) -> T, io.reactivex.functions.Function<ReturnCode<T>, T> {
        override fun invoke(answer: ReturnCode<T>): T = answer.data?.takeIf { answer.isSuccess() } ?: throw ApiException(answer.returnCode, answer.message)

        override fun apply(answer: ReturnCode<T>): T = invoke(answer)
    }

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
