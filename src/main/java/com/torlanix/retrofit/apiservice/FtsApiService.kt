/*
 * Declares suspend endpoints under fts/: the three Jooii recommendation POSTs share the same query
 * parameters and differ only in path and body type, and they return the decoded
 * RecommendProductsResponse, so an HTTP error status throws HttpException; the config and
 * spec-chart GETs return the whole Response for the caller to check.
 */
package com.torlanix.retrofit.apiservice

import api.coroutines.ProductRecommendationConfigModel
import api.coroutines.RecommendProductsResponse
import api.coroutines.ReturnCode
import api.coroutines.SpecChartReturnCode
import com.torlanix.data.model.jooii.I2iRequestBody
import com.torlanix.data.model.jooii.P2iRequestBody
import com.torlanix.data.model.jooii.W2iRequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The search and recommendation service (FTS): Jooii recommendations and spec charts.
 */
interface FtsApiService {
    /**
     * storeId, pageSize, userId and sessionId go in the query string, and the request body goes
     * through the Retrofit instance's converter.
     */
    @POST("fts/jooii/recommend/i2i")
    suspend fun getJooiiRecommendProductsI2i(
        @Query("storeId") storeId: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: String,
        @Query("sessionId") sessionId: String,
        @Body body: I2iRequestBody,
    ): RecommendProductsResponse

    @POST("fts/jooii/recommend/p2i")
    suspend fun getJooiiRecommendProductsP2i(
        @Query("storeId") storeId: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: String,
        @Query("sessionId") sessionId: String,
        @Body body: P2iRequestBody,
    ): RecommendProductsResponse

    @POST("fts/jooii/recommend/w2i")
    suspend fun getJooiiRecommendProductsW2i(
        @Query("storeId") storeId: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: String,
        @Query("sessionId") sessionId: String,
        @Body body: W2iRequestBody,
    ): RecommendProductsResponse

    /**
     * source is sent as given; Response lets a non-2xx answer come back without throwing.
     */
    @GET("fts/recommendation/config")
    suspend fun getRecommendationConfig(
        @Query("storeId") storeId: Int,
        @Query("userId") userId: String,
        @Query("source") source: String,
    ): Response<ReturnCode<ProductRecommendationConfigModel>>

    /**
     * The Kotlin parameter language is sent under the query name lang.
     */
    @GET("fts/specchart")
    suspend fun getSpecChart(
        @Query("shopId") shopId: Int,
        @Query("productId") productId: Int,
        @Query("client") client: String,
        @Query("lang") language: String,
    ): Response<SpecChartReturnCode>
}
