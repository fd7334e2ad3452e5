/*
 * Declares the Retrofit endpoints for the shop's store list and for one store's detail. The
 * companion wraps them: each call creates the service, passes the configured shop id and hands the
 * Response to ApiResponses.parse, so callers receive StoreLocation values.
 */
package com.torlanix.o2oshop.dotNet

import api.coroutines.ApiResponses
import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import com.torlanix.base.config.AppConfigHelper
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The shop's stores. */
interface StoreLocationApi {
    /**
     * Relative path, resolved against the base URL of the service that ApiServiceProvider creates.
     */
    @GET("webapi/LocationV2/GetLocationList")
    suspend fun getLocationList(@Query("shopId") shopId: Int): Response<ReturnCode<List<StoreLocation>>>

    @GET("webapi/LocationV2/GetLocationDetail")
    suspend fun getLocationDetail(@Query("shopId") shopId: Int, @Query("locationId") locationId: Int): Response<ReturnCode<StoreLocation>>

    companion object {
        // A new service is created on each call. Nothing is cached here.
        private fun api() = ApiServiceProvider.create(StoreLocationApi::class.java)

        // The shop id is read at call time, not stored.
        suspend fun locations(): List<StoreLocation> = ApiResponses.parse(api().getLocationList(AppConfigHelper.getShopId()))

        // Sends the shop id together with the wanted location id.
        suspend fun location(locationId: Int): StoreLocation = ApiResponses.parse(api().getLocationDetail(AppConfigHelper.getShopId(), locationId))
    }
}
