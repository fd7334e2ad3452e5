/*
 * Declares the shop's web API as suspend Retrofit endpoints in two styles. Methods returning
 * Response hand back every answer, 2xx or not, so the caller checks the status and then the
 * ReturnCode; TorlaNixApiClient.call does this for the methods it wraps. Methods returning a model
 * or ReturnCode directly yield the decoded body and throw HttpException on a non-2xx status. Query
 * values are left out when null, @FormUrlEncoded methods send their @Field values as form text,
 * and @Body objects go through the Retrofit instance's converter.
 */
package com.torlanix.retrofit.apiservice

import announcement.AnnouncementInfo
import api.coroutines.ActivityDetail
import api.coroutines.CartSalePageData
import api.coroutines.CouponStore
import api.coroutines.CouponTransferInfo
import api.coroutines.ForgottenCardListDetailResponse
import api.coroutines.LatestPurchasedResponse
import api.coroutines.MelnoLorResultEntity
import api.coroutines.MemberCardMetaResult
import api.coroutines.MemberCardOperationSettingsResult
import api.coroutines.MemberHashInfoApiModel
import api.coroutines.MemberInfo
import api.coroutines.PxPayPlusUpgradeStatus
import api.coroutines.ReturnCode
import api.coroutines.RewardPointDetail
import api.coroutines.RewardPointList
import api.coroutines.VideoDetailApiModel
import api.coroutines.VideoEntityContentWrapper
import com.torlanix.data.model.brivanor.ForgottenMembershipCardsRequestBody
import com.torlanix.data.model.brivanor.LineBindingPrivacyPolicy
import com.torlanix.data.model.brivanor.VipMemberDataRoot
import com.torlanix.data.model.notify.NotifyProfileReturnCode
import com.torlanix.data.model.px.MelnoLorRequestBody
import com.torlanix.data.model.shoppingcart.PaymentInfoResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The shop's web API (members, member cards, points, checkout, videos).
 */
interface WebApiService {
    /**
     * Returns the ReturnCode itself, so an HTTP error status throws instead of returning.
     */
    @GET("webapi/Activity/GetActivityDetail")
    suspend fun getActivityDetail(@Query("activityId") activityId: Int, @Query("shopId") shopId: Int): ReturnCode<ActivityDetail>

    /**
     * shopId is sent as text here, and the body is PaymentInfoResponse, not wrapped in ReturnCode.
     */
    @GET("webapi/ShoppingCart/GetPaymentInfo")
    suspend fun getPaymentInfo(@Query("shopId") shopId: String, @Query("type") type: String): Response<PaymentInfoResponse>

    /**
     * The request object is serialized by the converter as the body; the card list arrives inside
     * a ReturnCode.
     */
    @POST("webapi/MemberCard/GetForgottenMembershipCards")
    suspend fun getForgottenMembershipCards(@Body body: ForgottenMembershipCardsRequestBody): Response<ReturnCode<ForgottenCardListDetailResponse>>

    /** A multipass token that signs this device's member in to the shop's wallet. */
    @GET("webapi/Wallet/GetMultipassToken")
    suspend fun getWalletMultipassToken(@Query("shopId") shopId: Int): Response<ReturnCode<String>>

    /**
     * Response lets the caller tell an HTTP failure from a failed ReturnCode.
     */
    @GET("webapi/Shop/GetAnnouncement")
    suspend fun getAnnouncement(@Query("shopId") shopId: Int): Response<ReturnCode<AnnouncementInfo>>

    /** The shop's status for the signed-in member ([memberId], 0 when none): an ended session answers HTTP 401. */
    @GET("webapi/Shop/GetShopStatus")
    suspend fun getShopStatus(@Query("shopId") shopId: Int, @Query("memberId") memberId: Int): Response<ReturnCode<com.torlanix.data.model.shopapp.ShopStatus>>

    /** The shop's popup ad, which the main screen shows once it starts; an answer without data: none. */
    @GET("webapi/Shop/GetPopupAd")
    suspend fun getPopupAd(@Query("shopId") shopId: Int): Response<ReturnCode<com.torlanix.callenix.CalleNixWrapper>>

    /**
     * Wrapped by TorlaNixApiClient.getPushProfiles, which turns a failed answer into ApiException
     * and an HTTP error into HttpException.
     */
    @GET("webapi/Notify/GetAPPPushProfile")
    suspend fun getPushProfiles(@Query("shopId") shopId: Int): Response<NotifyProfileReturnCode>

    /**
     * Takes the same NotifyProfileReturnCode shape that getPushProfiles returns and sends it as
     * the body; the Boolean result comes back in a ReturnCode.
     */
    @POST("webapi/Notify/UpdateAPPPushProfile")
    suspend fun updatePushProfiles(@Body body: NotifyProfileReturnCode): Response<ReturnCode<Boolean>>

    /**
     * refresh is sent as the text true or false; account is non-null, so it is always sent.
     */
    @GET("webapi/Referee/IsHasReferee")
    suspend fun getIsHasReferee(
        @Query("shopId") shopId: Int,
        @Query("account") account: String,
        @Query("refresh") refresh: Boolean,
    ): Response<ReturnCode<Boolean>>

    /**
     * pageIndex selects the page of the member's purchases; no page size is passed.
     */
    @GET("webapi/Member/GetLatestPurchasedList")
    suspend fun getLatestPurchasedList(@Query("memberId") memberId: Int, @Query("pageIndex") pageIndex: Int): Response<ReturnCode<LatestPurchasedResponse>>

    /**
     * cartCommGroupId is sent as text alongside the numeric shop and sale-page ids.
     */
    @GET("webapi/Promotion/GetMatchedCartTelreMex")
    suspend fun getMatchedCartTelreMex(
        @Query("shopId") shopId: Int,
        @Query("salePageId") salePageId: Int,
        @Query("cartCommGroupId") cartCommGroupId: String,
    ): Response<ReturnCode<List<CartSalePageData>>>

    /**
     * All six parameters are non-null, so each one is sent even when empty.
     */
    @GET("webapi/MelnoLor/GetOrderInfo")
    suspend fun getMelnoLorOrderInfo(
        @Query("shopId") shopId: Int,
        @Query("cartId") cartId: String,
        @Query("memberToken") memberToken: String,
        @Query("orderId") orderId: String,
        @Query("deviceId") deviceId: String,
        @Query("source") source: Int,
    ): Response<ReturnCode<com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorOrderDetail>>

    /**
     * MelnoLorRequestBody goes as the body; the answer's ReturnCode wraps a MelnoLorResultEntity.
     */
    @POST("webapi/MelnoLor/RequestPaymentUrl")
    suspend fun requestMelnoLorPaymentUrl(@Body body: MelnoLorRequestBody): Response<ReturnCode<MelnoLorResultEntity>>

    @GET("webapi/MemberCard/IsForgottenEnable")
    suspend fun getIsMemberCardForgottenEnable(@Query("memberId") memberId: Int): Response<ReturnCode<Boolean>>

    /**
     * Takes no parameters, so nothing identifies a member or shop in its URL.
     */
    @GET("webapi/MemberCard/GetMeta")
    suspend fun getMemberCardMeta(): Response<ReturnCode<MemberCardMetaResult>>

    /**
     * Like getMemberCardMeta, it adds nothing to the URL.
     */
    @GET("webapi/MemberCard/GetOperationSettings")
    suspend fun getMemberCardOperationSettings(): Response<ReturnCode<MemberCardOperationSettingsResult>>

    /**
     * Returns the ReturnCode directly, so an HTTP error status throws HttpException.
     */
    @GET("webapi/Member/GetMemberInfo")
    suspend fun getMemberInfo(@Query("memberId") memberId: Int): ReturnCode<MemberInfo>

    @GET("webapi/PxPayPlus/GetUpgradeStatus")
    suspend fun getPxPayPlusUpgradeStatus(@Query("memberId") memberId: Int): Response<ReturnCode<PxPayPlusUpgradeStatus>>

    /**
     * A POST whose shopId is carried in the query string; no form fields or body are declared.
     */
    @POST("webapi/Member/RemoveMemberPhoto")
    suspend fun removeMemberPhoto(@Query("shopId") shopId: Int): Response<ReturnCode<Boolean>>

    /**
     * Answers its own return-code type, TotalBalancePointReturnCode, rather than a generic
     * ReturnCode.
     */
    @GET("webapi/LoyaltyPoint/GetTotalBalancePoint")
    suspend fun getLoyaltyPoints(@Query("memberId") memberId: Int): Response<com.torlanix.data.model.brivanor.TotalBalancePointReturnCode>

    /**
     * rewardId selects one reward, while getRewardPointList lists the member's rewards.
     */
    @GET("webapi/RewardPoint/GetDetail")
    suspend fun getRewardPointDetail(@Query("rewardId") rewardId: Int): Response<ReturnCode<RewardPointDetail>>

    @GET("webapi/RewardPoint/GetList")
    suspend fun getRewardPointList(@Query("memberId") memberId: Int): Response<ReturnCode<RewardPointList>>

    /**
     * Returns the bare model: a non-2xx answer throws HttpException, and no ReturnCode wraps it.
     */
    @GET("webapi/Video/GetDetail")
    suspend fun getVideoDetail(@Query("videoId") videoId: Int): VideoDetailApiModel

    /**
     * pageIndex and pageSize page the shop's videos; the bare wrapper means an error status
     * throws.
     */
    @GET("webapi/Video/GetList")
    suspend fun getVideoList(
        @Query("shopId") shopId: Int,
        @Query("pageIndex") pageIndex: Int,
        @Query("pageSize") pageSize: Int,
    ): VideoEntityContentWrapper

    /**
     * A bare model as well, so an HTTP error status throws.
     */
    @GET("webapi/Member/GetVIPMemberHashInfo")
    suspend fun getVIPMemberHashInfo(@Query("memberId") memberId: Int): MemberHashInfoApiModel

    /**
     * Form-encoded: shopId and carrierCode go as form fields in the body.
     */
    @FormUrlEncoded
    @POST("webapi/Member/InsertOrUpdateCarrierCode")
    suspend fun insertOrUpdateCarrierCode(@Field("shopId") shopId: Int, @Field("carrierCode") carrierCode: String): Response<ReturnCode<String>>

    /**
     * couponId is a Long and is sent as its decimal text.
     */
    @GET("webapi/Coupon/GetTransferInfo")
    suspend fun getCouponTransferInfo(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long): Response<ReturnCode<CouponTransferInfo>>

    /**
     * Country code and phone number go as separate form fields; the Boolean result is inside a
     * ReturnCode.
     */
    @FormUrlEncoded
    @POST("webapi/Coupon/TransferCoupon")
    suspend fun transferCoupon(
        @Field("shopId") shopId: Int,
        @Field("couponId") couponId: Long,
        @Field("countryCode") countryCode: String,
        @Field("cellPhone") cellPhone: String,
    ): Response<ReturnCode<Boolean>>

    /** The employees who can be chosen as referee, nearest store first when a position is given. */
    @GET("webapi/Referee/GetLocationRefereeList")
    suspend fun getLocationRefereeList(
        @Query("shopId") shopId: Int,
        @Query("lat") latitude: Double?,
        @Query("lng") longitude: Double?,
    ): Response<ReturnCode<List<com.torlanix.data.model.referee.LocationReferee>>>

    /** Binds the referee [refereeId] to the device [guid] in the shop. */
    @FormUrlEncoded
    @POST("webapi/Referee/InsertAppReferee")
    suspend fun insertAppReferee(
        @Field("guid") guid: String?,
        @Field("shopId") shopId: Int,
        @Field("refereeId") refereeId: Int,
        @Field("account") account: String?,
        @Field("hasNeedRefereeLogin") hasNeedRefereeLogin: Boolean,
        @Field("locationId") locationId: Int?,
        @Field("employeeId") employeeId: Int?,
    ): Response<ReturnCode<com.torlanix.data.model.referee.RefereeInsertData>>

    /**
     * clickTime is sent as its Long value; every field is non-null, so all five are always sent.
     */
    @FormUrlEncoded
    @POST("webapi/Referee/InsertRefereeClick")
    suspend fun insertRefereeClick(
        @Field("shopId") shopId: Int,
        @Field("locationId") locationId: Int,
        @Field("employeeId") employeeId: Int,
        @Field("guid") guid: String,
        @Field("clickTime") clickTime: Long,
    ): Response<ReturnCode<Boolean>>

    /**
     * couponId is a Long here too, as in getCouponTransferInfo.
     */
    @GET("webapi/Coupon/GetCouponStores")
    suspend fun getCouponStores(@Query("shopId") shopId: Int, @Query("couponId") couponId: Long): Response<ReturnCode<List<CouponStore>>>

    /** Takes the coupon at the store; the answer's data is the message to show. */
    @FormUrlEncoded
    @POST("webapi/Coupon/TakeCoupon")
    suspend fun takeCoupon(@Field("shopId") shopId: Int, @Field("couponId") couponId: Long, @Field("storeId") storeId: Int): Response<ReturnCode<String>>

    /**
     * version and platform are query parameters; the answer is LineBindingPrivacyPolicy itself,
     * not a ReturnCode.
     */
    @GET("webapi/Line/GetBindingPrivacyPolicy")
    suspend fun getLineBindingPrivacyPolicy(@Query("version") version: Int, @Query("platform") platform: String): Response<LineBindingPrivacyPolicy>

    /**
     * isLocationMember is sent as true or false; the answer is VipMemberDataRoot without a
     * ReturnCode wrapper.
     */
    @GET("webapi/Member/GetVipInfo")
    suspend fun getVipInfo(@Query("shopId") shopId: Int, @Query("isLocationMember") isLocationMember: Boolean): Response<VipMemberDataRoot>
}
