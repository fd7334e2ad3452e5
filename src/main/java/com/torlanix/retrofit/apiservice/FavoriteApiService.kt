/*
 * Form-encoded POSTs: Insert takes the ids as text and returns the body, throwing HttpException on
 * an error status; Delete takes Ints and returns the Response for the caller to check.
 */
package com.torlanix.retrofit.apiservice

import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The shop's web API for the member's traced (favourite) sale pages.
 */
interface FavoriteApiService {
    @FormUrlEncoded
    @POST("webapi/TraceSalePage/Insert")
    suspend fun addFavoriteItem(@Field("salePageId") salePageId: String, @Field("shopId") shopId: String): String

    @FormUrlEncoded
    @POST("webapi/TraceSalePage/Delete")
    suspend fun removeFavoriteItem(@Field("salePageId") salePageId: Int, @Field("shopId") shopId: Int): Response<String>
}
