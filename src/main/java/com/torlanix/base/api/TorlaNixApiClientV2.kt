/*
 * Exposes the member zone's REST endpoints as Rx Flowables built over suspend Retrofit calls.
 * Service declares the endpoints, and WebApiService turns each one into a Flowable through call.
 * One shared WebApiService is handed out by both getters. Only getDisplaySettings adds thread
 * scheduling, so callers of the other streams choose their own schedulers.
 */
package com.torlanix.base.api

import api.coroutines.ApiServiceProvider
import com.torlanix.data.model.brivanor.MemberInfoData
import com.torlanix.data.model.brivanor.MembershipCardMeta
import com.torlanix.data.model.brivanor.TotalBalancePointReturnCode
import com.torlanix.data.model.brivanor.TransactionLinkEnableResult
import com.torlanix.data.model.brivanor.TransactionReturnCode
import com.torlanix.data.model.brivanor.VIPMemberDisplaySettings
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking
import retrofit2.http.GET
import retrofit2.http.Query

/** The member zone's loyalty point calls, as Rx streams that run when subscribed. */
object TorlaNixApiClientV2 {
    interface Service {
        @GET("webapi/VipMember/GetVIPMemberDisplaySettings")
        suspend fun getDisplaySettings(@Query("memberId") memberId: Int): VIPMemberDisplaySettings

        @GET("webapi/VipMember/GetMemberInfo")
        suspend fun getMemberInfo(@Query("memberId") memberId: Int): MemberInfoData

        @GET("webapi/MemberCard/GetMemberCardMetas")
        suspend fun getMemberCardMetas(@Query("memberId") memberId: Int): MembershipCardMeta

        /**
         * Retrofit leaves a null cardCode out of the query string, so the parameter is sent only
         * when a card is named.
         */
        @GET("webapi/LoyaltyPoint/GetTotalBalancePoint")
        suspend fun getLoyaltyPoints(@Query("memberId") memberId: Int, @Query("cardCode") cardCode: String?): TotalBalancePointReturnCode

        /**
         * page and count go to the server exactly as given; this code does no range check.
         */
        @GET("webapi/LoyaltyPoint/GetTransactions")
        suspend fun getTransaction(@Query("memberId") memberId: Int, @Query("page") page: Int, @Query("count") count: Int, @Query("cardCode") cardCode: String?): TransactionReturnCode

        @GET("webapi/LoyaltyPoint/IsTransactionLinkEnable")
        suspend fun getIsTransactionLinkEnable(@Query("memberId") memberId: Int): TransactionLinkEnableResult
    }

    class WebApiService {
        /**
         * A fresh proxy is asked of ApiServiceProvider on every call rather than kept in a field.
         */
        private fun service() = ApiServiceProvider.create(Service::class.java)

        /**
         * fromCallable defers the request until subscription, and runBlocking blocks the
         * subscribing thread until the suspend call returns. Any exception it throws reaches the
         * subscriber as onError, and a successful call emits exactly one item.
         */
        private fun <T : Any> call(request: suspend Service.() -> T): Flowable<T> = Flowable.fromCallable { runBlocking { service().request() } }

        fun getMemberInfo(memberId: Int) = call { getMemberInfo(memberId) }

        fun getMemberCardMetas(memberId: Int) = call { getMemberCardMetas(memberId) }

        fun getLoyaltyPoints(memberId: Int, cardCode: String?) = call { getLoyaltyPoints(memberId, cardCode) }

        fun getTransaction(memberId: Int, page: Int, count: Int, cardCode: String?) = call { getTransaction(memberId, page, count, cardCode) }

        fun getIsTransactionLinkEnable(memberId: Int) = call { getIsTransactionLinkEnable(memberId) }

        fun getDisplaySettings(memberId: Int) = call { getDisplaySettings(memberId) }
    }

    private val webApiService = WebApiService()

    /**
     * Both getters return this same instance.
     */
    @JvmStatic
    fun getWebApiService(): WebApiService = webApiService

    @JvmStatic
    fun getApiService(): WebApiService = webApiService

    /** The display settings, run on the IO scheduler and delivered on the main thread. */
    @JvmStatic
    fun getDisplaySettings(memberId: Int): Flowable<VIPMemberDisplaySettings> =
        common.RxComposer.compose(webApiService.getDisplaySettings(memberId), "getDisplaySettings")
}
