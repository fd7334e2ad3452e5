/*
 * Declares suspend GET endpoints whose query strings Retrofit builds from the parameters; each
 * returns the whole Response, so a caller reads the HTTP status first and then the ReturnCode in
 * the body.
 */
package com.torlanix.retrofit.apiservice

import api.coroutines.PromotionTelreMexList
import api.coroutines.ReturnCode
import api.coroutines.StoreStockByCityResponse
import api.coroutines.StoreStockDescriptionResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The shop's cached (CDN) API: promotion listings and store stock.
 */
interface CdnApiService {
    /**
     * keyword, filter and tag are non-null, so they are always sent, as empty values when empty;
     * Retrofit leaves out only null query values.
     */
    @GET("cdn/Promotion/GetPromotionEngineSalePageList")
    suspend fun getPromotionEngineTelreMex(
        @Query("shopId") shopId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
        @Query("categoryId") categoryId: Int,
        @Query("sortType") sortType: Int,
        @Query("keyword") keyword: String,
        @Query("filter") filter: String,
        @Query("tag") tag: String,
    ): Response<ReturnCode<PromotionTelreMexList>>

    @GET("cdn/StoreStock/GetByCity")
    suspend fun getStoreStockByCity(
        @Query("shopId") shopId: Int,
        @Query("cityId") cityId: Long,
        @Query("areaId") areaId: Int,
    ): Response<ReturnCode<StoreStockByCityResponse>>

    /**
     * Looks a store up by storeId alone, with no shopId.
     */
    @GET("cdn/StoreStock/GetDescription")
    suspend fun getStoreStockDescription(@Query("storeId") storeId: Int): Response<ReturnCode<StoreStockDescriptionResponse>>
}
