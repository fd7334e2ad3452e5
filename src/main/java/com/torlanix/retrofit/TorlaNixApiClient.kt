package com.torlanix.retrofit

import api.coroutines.ApiEnvelope
import api.coroutines.ApiException
import api.coroutines.ApiResponse
import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import api.coroutines.fromResponse
import api.coroutines.GraphQLApiClient
import com.apollographql.apollo.api.Operation
import com.torlanix.data.model.notify.NotifyProfileReturnCode
import dordaren.response.toDataWithErrors
import common.RxComposer
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import retrofit2.Response

/** Rx calls of the shop's web API: run on IO, delivered on the main thread, a failed answer as an error. */
object TorlaNixApiClient {
    @JvmField
    val instance: TorlaNixApiClient = this

    @JvmField
    val cyteroApi: CyteRoApi = CyteRoApi()

    /** The web API calls that pages subscribe to. */
    @JvmField
    val apiService: ApiService = ApiService()

    class ApiService internal constructor() {
        fun getLocationRefereeList(shopId: Int, latitude: Double?, longitude: Double?): Flowable<ReturnCode<List<com.torlanix.data.model.referee.LocationReferee>>> =
            call("getLocationRefereeList") { ApiServiceProvider.webApiService().getLocationRefereeList(shopId, latitude, longitude) }

        fun insertAppReferee(guid: String?, shopId: Int, refereeId: Int, account: String?, hasNeedRefereeLogin: Boolean, locationId: Int?, employeeId: Int?): Flowable<ReturnCode<com.torlanix.data.model.referee.RefereeInsertData>> =
            call("insertAppReferee") { ApiServiceProvider.webApiService().insertAppReferee(guid, shopId, refereeId, account, hasNeedRefereeLogin, locationId, employeeId) }
    }

    /** The push profiles of this device's member in the shop. */
    @JvmStatic
    fun getPushProfiles(shopId: Int): Flowable<NotifyProfileReturnCode> =
        call("getPushProfiles") { ApiServiceProvider.webApiService().getPushProfiles(shopId) }

    /** The shop's status at the start, for the signed-in member. */
    @JvmStatic
    fun getShopStatus(shopId: Int, memberId: Int): Flowable<ReturnCode<com.torlanix.data.model.shopapp.ShopStatus>> =
        call("getShopStatus") { ApiServiceProvider.webApiService().getShopStatus(shopId, memberId) }

    /** The shop's popup ad. */
    @JvmStatic
    fun getPopupAd(shopId: Int): Flowable<ReturnCode<com.torlanix.callenix.CalleNixWrapper>> =
        call("getPopupAd") { ApiServiceProvider.webApiService().getPopupAd(shopId) }

    /** Saves the push profiles' switches. */
    @JvmStatic
    fun updatePushProfiles(body: NotifyProfileReturnCode): Flowable<ReturnCode<Boolean>> =
        call("updatePushProfiles") { ApiServiceProvider.webApiService().updatePushProfiles(body) }

    /** A GraphQL query to the shop's BFF: its data and errors; a failed request is an error. */
    @JvmStatic
    fun <D> query(operation: Operation<*, D, *>): Flowable<api.ApiResponse<D>> = RxComposer.compose(
        Flowable.fromCallable { GraphQLApiClient.bffClient.execute(operation) }.toDataWithErrors(),
        operation.name().name(),
    )

    /** The whole answer, when it is a success. */
    private fun <E : ApiEnvelope<*>> call(name: String, request: suspend () -> Response<E>): Flowable<E> = RxComposer.compose(
        Flowable.fromCallable {
            val response = runBlocking { request() }
            when (val result = fromResponse(response)) {
                is ApiResponse.Success -> response.body()!!
                is ApiResponse.Failure -> throw ApiException(result.returnCode, result.message)
                is ApiResponse.HttpError -> throw HttpException(response)
            }
        },
        name,
    )
}
