package com.torlanix.retrofit.apiservice

import api.coroutines.ReturnCode
import com.torlanix.data.model.salepage.SalePageRealTimeData
import com.torlanix.data.model.salepage.SalePageRegularOrder
import com.torlanix.data.model.salepagev2info.SalePageV2Info
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** A sale page's info, by id or (hidden pages) by code. */
interface SalePageV2InfoService {
    @GET("webapi/SalePageV2/GetSalePageV2Info/{shopId}/{id}")
    suspend fun getSalePageV2Info(
        @Path("shopId") shopId: Int,
        @Path("id") id: String,
        @Query("lang") languageId: String,
    ): Response<ReturnCode<SalePageV2Info>>
}

/** A sale page's current status, stock and price. */
interface SalePageRealTimeService {
    @GET("webapi/SalePage/GetSalePageRealTimeData/{salePageId}")
    suspend fun getSalePageRealTimeData(@Path("salePageId") salePageId: Int): Response<SalePageRealTimeData>
}

/** A regular-order page's delivery settings. */
interface RegularOrderService {
    @GET("webapi/SalePageRegularOrder/GetRegularSalePageSetting")
    suspend fun getRegularSalePageSetting(
        @Query("shopId") shopId: Int,
        @Query("salePageId") salePageId: String,
    ): Response<ReturnCode<SalePageRegularOrder>>
}
