/*
 * AddToShoppingCart is declared twice, once as a Flowable of the raw text and once as a suspend
 * call with a typed Response; all three methods carry the same @Timeout value.
 */
package com.torlanix.retrofit.shoppingcart

import com.torlanix.data.model.shoppingcart.AddToShoppingCartRequest
import apiannotation.Timeout
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The shop's shopping-cart API. Answers come back as the raw JSON text. Each call gives up after
 * its shortened timeout (TimeoutInterceptor).
 */
interface NyShoppingCartApiService {
    @Timeout(CART_TIMEOUT_MILLIS)
    @POST("webapi/ShoppingCartV4/AddToShoppingCart")
    fun getAddToShoppingCartRx(@Body request: AddToShoppingCartRequest): Flowable<String>

    @Timeout(CART_TIMEOUT_MILLIS)
    @POST("webapi/ShoppingCartV4/AddToShoppingCart")
    suspend fun getAddToShoppingCartCoroutine(
        @Body request: AddToShoppingCartRequest,
    ): retrofit2.Response<com.torlanix.data.model.shoppingcart.AddToShoppingCartResponse>

    /**
     * cartType is left out of the query when null; promoCode and promoCodePoolGroupId are always
     * sent, even when empty.
     */
    @Timeout(CART_TIMEOUT_MILLIS)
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

/**
 * 5000 milliseconds is five seconds; the value must be const to appear in the annotations, and
 * private keeps it to this file.
 */
private const val CART_TIMEOUT_MILLIS = 5000
