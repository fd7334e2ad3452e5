package main

import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponPageResponse
import api.coroutines.ReturnCode
import offlineuse.OfflineUseCode
import pointexchange.PointExchangeCoupon
import com.torlanix.module.coupon.ui.history.CouponHistoryRecord
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The shop's coupon calls. */
interface ApiClient {
    @GET("webapi/Coupon/GetShopCouponList")
    suspend fun getShopCouponList(@Query("shopId") shopId: Int): PhpCouponPageResponse

    @GET("webapi/Coupon/GetMemberShopCouponList")
    suspend fun getMemberShopCouponList(@Query("shopId") shopId: Int): PhpCouponList

    @GET("webapi/LoyaltyPoint/GetPointExchangeCouponList")
    suspend fun getPointExchangeCouponList(@Query("shopId") shopId: Int): ReturnCode<List<PointExchangeCoupon>>

    @POST("webapi/LoyaltyPoint/ExchangeCoupon")
    suspend fun exchangeCoupon(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long): ReturnCode<PointExchangeCoupon>

    /** Uses the member's coupon online; the answer's data is the message to show. */
    @FormUrlEncoded
    @POST("webapi/Coupon/UseCoupon")
    suspend fun useCoupon(@Field("shopId") shopId: Int, @Field("couponId") couponId: Long): ReturnCode<String>

    /** The code a store's cashier scans to use the member's coupon in store, and where it was used once scanned. */
    @GET("webapi/Coupon/GetOfflineUseCode")
    suspend fun getOfflineUseCode(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long): ReturnCode<OfflineUseCode>

    @GET("webapi/Coupon/GetCouponHistory")
    suspend fun getCouponHistory(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long): ReturnCode<List<CouponHistoryRecord>>
}
