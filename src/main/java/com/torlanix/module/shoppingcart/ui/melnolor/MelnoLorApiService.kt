package com.torlanix.module.shoppingcart.ui.melnolor

import api.coroutines.ReturnCode
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The quick checkout's order page. */
interface MelnoLorApiService {
    @GET("webapi/MelnoLor/GetQuickCheckoutOrderInfo")
    suspend fun getQuickCheckoutOrderInfo(
        @Query("key") key: String,
        @Query("theme") theme: String,
        @Query("lang") lang: String,
    ): Response<ReturnCode<MelnoLorOrderDetail>>
}
