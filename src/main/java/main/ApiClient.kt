package main

import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponPageResponse
import api.coroutines.ReturnCode
import pointexchange.PointExchangeCoupon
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
}
