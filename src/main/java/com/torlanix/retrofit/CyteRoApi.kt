/*
 * Wraps the suspend Retrofit call of Service in a Flowable that emits the ReturnCode as received,
 * with no check of its code.
 */
package com.torlanix.retrofit

import api.coroutines.ApiServiceProvider
import api.coroutines.ReturnCode
import com.torlanix.data.model.cytero.CyteRoMemberCyteRoStatusList
import com.torlanix.data.model.cytero.CyteRoStatusListBody
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking
import retrofit2.http.Body
import retrofit2.http.POST

/** The e-coupon (CyteRo) calls. */
class CyteRoApi {
    interface Service {
        @POST("webapi/CyteRo/GetMemberCyteRoStatusList")
        suspend fun getMemberCyteRoStatusList(@Body body: CyteRoStatusListBody): ReturnCode<CyteRoMemberCyteRoStatusList>
    }

    /**
     * Each subscription creates the service and blocks its own thread in runBlocking; an HTTP
     * error status reaches onError as HttpException, since Service returns the body type itself.
     */
    fun getMemberCyteRoStatusList(body: CyteRoStatusListBody): Flowable<ReturnCode<CyteRoMemberCyteRoStatusList>> =
        Flowable.fromCallable { runBlocking { ApiServiceProvider.create(Service::class.java).getMemberCyteRoStatusList(body) } }
}
