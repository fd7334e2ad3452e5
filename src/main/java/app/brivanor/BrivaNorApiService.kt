/*
 * Declares the member zone's Retrofit calls and the upload target that PhotoUploadInfo describes.
 * Most calls return Response<ReturnCode<…>>, which BrivaNorRepo passes to ApiResponses.parse.
 * bindVipMember, getCrmMemberTier and getLoyaltyPointSetting return their body directly, so a
 * non-2xx status makes Retrofit throw an HttpException. getLineRegisterBindingEnable also returns
 * a bare ReturnCode. A photo upload takes two calls: getMemberPhotoUploadInfo yields a FileKey and
 * headers, and uploadPhotoToS3 then PUTs the bytes to that FileKey as an absolute URL.
 */
package app.brivanor

import api.coroutines.ReturnCode
import com.torlanix.brivanor.v2.BrivaNorData
import com.torlanix.data.model.brivanor.AppVersionInfo
import com.torlanix.data.model.brivanor.CrmMemberTierData
import com.torlanix.data.model.brivanor.LoyaltyPointSetting
import com.torlanix.data.model.brivanor.MemberTier
import com.torlanix.data.model.brivanor.MemberZoneNews
import com.torlanix.data.model.brivanor.MemberZoneStore
import com.torlanix.data.model.brivanor.TradesOrder
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Url
import retrofit2.http.Query

/** Where a new member photo goes: a signed storage URL and the headers the upload must send. */
data class PhotoUploadInfo(val FileKey: String, val Headers: Map<String?, String?>)

/** The member zone's own calls; the signed-in member is the one the session names. */
interface BrivaNorApiService {
    /** Makes the member a VIP member under [fullName]; the answer is their VIP data. */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("webapi/VipMember/Bind")
    suspend fun bindVipMember(@retrofit2.http.Field("shopId") shopId: Int, @retrofit2.http.Field("fullName") fullName: String): com.torlanix.data.model.brivanor.VipMemberDataRoot

    /** The reward that binding LINE brings. */
    @GET("webapi/Line/GetJoiningRewardInfo")
    suspend fun getLineJoiningReward(@Query("shopId") shopId: Int): Response<ReturnCode<com.torlanix.data.model.brivanor.LineJoiningRewardInfoData>>

    /** Binds the LINE account that authorized [code] to the member whose VIP hash is [hashCode]. */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("webapi/Line/BindingLineMember")
    suspend fun bindLineMember(
        @retrofit2.http.Field("shopId") shopId: Int,
        @retrofit2.http.Field("code") code: String,
        @retrofit2.http.Field("hashCode") hashCode: String,
    ): Response<ReturnCode<com.torlanix.data.model.brivanor.BindingLineMemberResult>>

    /**
     * BrivaNorRepo parses this answer and keeps its personalInfo in
     * memberData.memberPersonalInfoWrapper.
     */
    @GET("webapi/MemberZone/GetMemberZoneInfo")
    suspend fun getMemberZoneInfo(@Query("shopId") shopId: Int): Response<ReturnCode<BrivaNorData>>

    /**
     * The message can differ depending on whether isLocationMember is true or false.
     */
    @GET("webapi/MemberZone/GetUpgradeMessage")
    suspend fun getUpgradeMessage(@Query("shopId") shopId: Int, @Query("isLocationMember") isLocationMember: Boolean): Response<ReturnCode<String>>

    /**
     * Returns the member's current tier, while getTierList returns all of the shop's tiers.
     */
    @GET("webapi/MemberZone/GetTier")
    suspend fun getTier(@Query("shopId") shopId: Int): Response<ReturnCode<MemberTier>>

    @GET("webapi/MemberZone/GetTierList")
    suspend fun getTierList(@Query("shopId") shopId: Int): Response<ReturnCode<List<MemberTier>>>

    /**
     * This is a bare body, so an HTTP error throws instead of returning. The repo stores the
     * result in memberData.crmMemberTierData.
     */
    @GET("webapi/MemberZone/GetCrmMemberTier")
    suspend fun getCrmMemberTier(@Query("shopId") shopId: Int): CrmMemberTierData

    /**
     * The version string is sent as given, and the entries come back as a list of strings.
     */
    @GET("webapi/MemberZone/GetEntries")
    suspend fun getEntries(@Query("shopId") shopId: Int, @Query("version") version: String): Response<ReturnCode<List<String>>>

    @GET("webapi/MemberZone/GetStoreList")
    suspend fun getStoreList(@Query("shopId") shopId: Int, @Query("version") version: String): Response<ReturnCode<List<MemberZoneStore>>>

    /**
     * Also takes the version string as well as the shopId.
     */
    @GET("webapi/MemberZone/GetVersionInfo")
    suspend fun getVersionInfo(@Query("shopId") shopId: Int, @Query("version") version: String): Response<ReturnCode<AppVersionInfo>>

    /**
     * This is a bare body. Until it loads, memberData holds
     * LoyaltyPointSetting(LoyaltyPointSettingData(false)).
     */
    @GET("webapi/MemberZone/GetLoyaltyPointSetting")
    suspend fun getLoyaltyPointSetting(@Query("shopId") shopId: Int): LoyaltyPointSetting

    /**
     * The repo passes the language code straight through as the lang parameter.
     */
    @GET("webapi/MemberZone/GetNews")
    suspend fun getNews(@Query("shopId") shopId: Int, @Query("lang") lang: String): Response<ReturnCode<List<MemberZoneNews>>>

    /**
     * The repo joins the requested items with commas, so ["A", "B"] is sent as "A,B", and the
     * answer maps each item to its value.
     */
    @GET("webapi/MemberZone/GetPersonalInfo")
    suspend fun getPersonalInfo(@Query("items") items: String): Response<ReturnCode<Map<String, String>>>

    /**
     * Unlike the other calls here, this one sends no shopId and selects orders by memberCardId.
     */
    @GET("webapi/MemberZone/GetTradesOrderList")
    suspend fun getTradesOrderList(
        @Query("sort") sort: String,
        @Query("filter") filter: String,
        @Query("source") source: String,
        @Query("memberCardId") memberCardId: Int,
    ): Response<ReturnCode<List<TradesOrder>>>

    /** The shop's LINE login channel id. */
    @GET("webapi/MemberZone/GetLineChannelId")
    suspend fun getLineChannelId(@Query("shopId") shopId: Int): Response<ReturnCode<String>>

    /**
     * The repo emits this ReturnCode unparsed, so a collector must check isSuccess itself.
     */
    @GET("webapi/MemberZone/GetLineRegisterBindingEnable")
    suspend fun getLineRegisterBindingEnable(@Query("shopId") shopId: Int): ReturnCode<Boolean>

    /**
     * The Headers map may hold null keys or values. BrivaNorRepo drops those before the upload and
     * takes Content-Type from what remains, defaulting to image/jpeg.
     */
    @GET("webapi/MemberZone/GetMemberPhotoUploadInfo")
    suspend fun getMemberPhotoUploadInfo(@Query("shopId") shopId: Int): Response<ReturnCode<PhotoUploadInfo>>

    /** The photo itself, put to the storage URL (another host than the shop's). */
    @PUT
    suspend fun uploadPhotoToS3(@Url url: String, @HeaderMap headers: Map<String, String>, @Body photo: RequestBody): Response<ResponseBody>
}
