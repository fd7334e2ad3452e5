/*
 * Declares the card manager's HTTP calls as Retrofit suspend functions, with paths resolved
 * against the base URL of the service that ApiServiceProvider creates. Most calls return the raw
 * Response wrapping a ReturnCode, which the repository unwraps with ApiResponses.parse.
 * bindMemberCard instead returns its body type directly, so Retrofit throws on a non-success HTTP
 * status rather than handing back a Response. The forgotten-card calls send form fields, and the
 * others send a JSON or empty body.
 */
package com.torlanix.brivanor.v3.cardmanager

import api.coroutines.ReturnCode
import com.torlanix.data.model.brivanor.MemberBindCardData
import com.torlanix.data.model.brivanor.MemberBindCardRequestBody
import com.torlanix.data.model.brivanor.MemberCardData
import com.torlanix.data.model.brivanor.MemberRemoveCardRequestBody
import com.torlanix.data.model.brivanor.MemberTransferPointRequestBody
import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

/** The member card manager's calls, for the signed-in member. */
interface MemberCardApiService {
    /**
     * The repository keeps only the settings whose type is known, and the Binding setting carries
     * the card code length.
     */
    @GET("webapi/MemberCard/GetMembershipCardOperationSettings")
    suspend fun getOperationSettings(): Response<ReturnCode<MembershipCardOperationSettings>>

    @GET("webapi/MemberCard/GetMemberCards")
    suspend fun getMemberCards(): Response<ReturnCode<List<MemberCardData>>>

    /**
     * No Response wrapper here: an HTTP error surfaces as an exception thrown to the caller.
     */
    @POST("webapi/MemberCard/BindMemberCard")
    suspend fun bindMemberCard(@Body body: MemberBindCardRequestBody): MemberBindCardData

    /**
     * The body also carries a flag for whether the removed card's points are transferred.
     */
    @POST("webapi/MemberCard/RemoveMemberCard")
    suspend fun removeMemberCard(@Body body: MemberRemoveCardRequestBody): Response<ReturnCode<Boolean>>

    /** Sends a code to the phone whose forgotten cards are asked for. */
    @FormUrlEncoded
    @POST("webapi/MemberCard/SendForgottenCardVerifyCode")
    suspend fun sendVerifyCode(@Field("countryCode") countryCode: String, @Field("cellPhone") cellPhone: String): Response<ReturnCode<Boolean>>

    /** Checks the code that was sent; the phone's cards may be listed once it is right. */
    @FormUrlEncoded
    @POST("webapi/MemberCard/CheckForgottenCardVerifyCode")
    suspend fun checkVerifyCode(
        @Field("verifyType") verifyType: String,
        @Field("cellPhone") cellPhone: String,
        @Field("code") code: String,
    ): Response<ReturnCode<Boolean>>

    /**
     * The repository passes the target card code as nullable.
     */
    @POST("webapi/MemberCard/TransferPoint")
    suspend fun transferPoint(@Body body: MemberTransferPointRequestBody): Response<ReturnCode<Boolean>>
}
