package com.torlanix.retrofit.shoppingcart

import com.torlanix.data.model.shoppingcart.AddToShoppingCartRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The shop's shopping-cart API. Answers come back as the raw JSON text.
 */
interface NyShoppingCartApiService {
    @POST("webapi/ShoppingCartV4/AddToShoppingCart")
    fun getAddToShoppingCartRx(@Body request: AddToShoppingCartRequest): Flowable<String>

    @POST("webapi/ShoppingCartV4/AddToShoppingCart")
    suspend fun getAddToShoppingCartCoroutine(
        @Body request: AddToShoppingCartRequest,
    ): retrofit2.Response<com.torlanix.data.model.shoppingcart.AddToShoppingCartResponse>

    @GET("webapi/ShoppingCartV4/GetShoppingCart")
    fun getShoppingCart(
        @Query("shopId") shopId: Int,
        @Query("appVer") appVer: String,
        @Query("cartType") cartType: String?,
        @Query("promoCode") promoCode: String,
        @Query("promoCodePoolGroupId") promoCodePoolGroupId: String,
        @Query("appSiteId") appSiteId: Int,
    ): Flowable<String>
}
