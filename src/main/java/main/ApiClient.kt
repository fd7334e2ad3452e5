package main

import com.torlanix.data.model.php.PhpCouponList
import com.torlanix.data.model.php.PhpCouponPageResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's coupon calls. */
interface ApiClient {
    @GET("webapi/Coupon/GetShopCouponList")
    suspend fun getShopCouponList(@Query("shopId") shopId: Int): PhpCouponPageResponse

    @GET("webapi/Coupon/GetMemberShopCouponList")
    suspend fun getMemberShopCouponList(@Query("shopId") shopId: Int): PhpCouponList
}
