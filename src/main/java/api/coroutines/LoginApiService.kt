/*
 * Declares the shop's login and registration endpoints as Retrofit suspend functions, and
 * CoroutineApi hands out an implementation built by ApiServiceProvider. GET calls put their
 * arguments in the query string, and the FormUrlEncoded POST calls put them in the form body.
 * Every call returns a Retrofit Response, so an HTTP error status comes back as a non-successful
 * Response rather than as an exception. Most answers are ReturnCode envelopes, where success is
 * ReturnCode "API0001" and the payload sits in Data. A few calls return their own types instead:
 * LoginReturnCode, LoginThirdPartyReturnCode, RegistrationSettingToggle and
 * VIPMemberRegistrationSetting.
 */
package api.coroutines

import com.torlanix.data.model.brivanor.RegistrationSettingToggle
import com.torlanix.data.model.brivanor.VIPMemberRegistrationSetting
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.login.CheckPhoneNumberResponse
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.data.model.login.LoginReturnCode
import com.torlanix.data.model.login.LoginThirdPartyReturnCode
import com.torlanix.data.model.login.ShopThirdPartyAuthInfo
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The shop's login and registration calls. */
interface LoginApiService {
    /**
     * The answer type is the same CheckPhoneNumberResponse that getPhoneNumberStatus returns. That
     * call adds the country profile id, a captcha token and a request id to the same number.
     */
    @GET("webapi/Login/CheckPhoneNumber")
    suspend fun checkPhoneNumber(@Query("cellPhone") cellPhone: String, @Query("countryCode") countryCode: String): Response<ReturnCode<CheckPhoneNumberResponse>>

    /**
     * Data may be null as well as empty, so callers must handle a missing list as well as an empty
     * one.
     */
    @GET("webapi/Login/GetCountryProfileList")
    suspend fun getCountryProfileList(@Query("shopId") shopId: Int): Response<ReturnCode<List<CountryProfile>>>

    /**
     * All five arguments are non-null, so every one is sent as a query parameter, including the
     * captcha token.
     */
    @GET("webapi/Login/GetPhoneNumberStatus")
    suspend fun getPhoneNumberStatus(
        @Query("countryCode") countryCode: String,
        @Query("countryProfileId") countryProfileId: Int,
        @Query("cellPhone") cellPhone: String,
        @Query("recaptchaToken") recaptchaToken: String,
        @Query("requestId") requestId: String,
    ): Response<ReturnCode<CheckPhoneNumberResponse>>

    /** Sends a verification code to the member's number (with the captcha's token). */
    @FormUrlEncoded
    @POST("webapi/Login/SendVerifyCode")
    suspend fun sendVerifyCode(
        @Field("countryCode") countryCode: String,
        @Field("countryProfileId") countryProfileId: Int,
        @Field("cellPhone") cellPhone: String,
        @Field("recaptchaToken") recaptchaToken: String,
        @Field("versionCode") versionCode: Int,
    ): Response<ReturnCode<Boolean>>

    /** Registers the number as a new member; the answer's data is the new member's session token. */
    @FormUrlEncoded
    @POST("webapi/Login/RegisterCellPhoneMember")
    suspend fun registerCellPhoneMember(
        @Field("countryCode") countryCode: String,
        @Field("countryProfileId") countryProfileId: Int,
        @Field("cellPhone") cellPhone: String,
        @Field("password") password: String,
        @Field("isPhoneVerified") isPhoneVerified: Boolean,
        @Field("agreeNotificationByTorlaNix") agreeNotification: Boolean,
        @Field("agreeNotificationByPartnerOfTorlaNix") agreePartner: Boolean?,
        @Field("agreeNotificationByPartnerOfTorlaNixBrand") agreePartnerBrand: Boolean?,
        @Field("agreeNotificationByPartnerOfTorlaNixPromotion") agreePartnerPromotion: Boolean?,
        @Field("isEmailRequired") isEmailRequired: Boolean,
        @FieldMap vipFields: Map<String, String>,
    ): Response<LoginReturnCode>

    /**
     * The channel info arrives as a plain String in Data.
     */
    @GET("webapi/Line/GetLineOAChannelInfo")
    suspend fun getLineOAChannelInfo(@Query("versionCode") versionCode: Int): Response<ReturnCode<String>>

    /**
     * Unlike the Facebook and third-party logins, this call answers with ReturnCode<String> rather
     * than LoginReturnCode, and it sends an extra loginType field. Retrofit leaves out any null
     * workSetting field, so passing all four as null sends none of them.
     */
    @FormUrlEncoded
    @POST("webapi/Login/LoginLineMember")
    suspend fun loginLineMember(
        @Field("lineToken") lineToken: String,
        @Field("versionCode") versionCode: Int,
        @Field("source") source: String,
        @Field("device") device: String,
        @Field("versionName") versionName: String,
        @Field("loginType") loginType: String,
        @Field("workSettingId") workSettingId: Int?,
        @Field("workSettingType") workSettingType: String?,
        @Field("workSettingName") workSettingName: String?,
        @Field("workSettingCode") workSettingCode: String?,
    ): Response<ReturnCode<String>>

    /**
     * The four workSetting arguments are nullable, and a null one is left out of the form body.
     */
    @FormUrlEncoded
    @POST("webapi/Login/LoginFacebookMember")
    suspend fun loginFacebookMember(
        @Field("token") token: String,
        @Field("versionCode") versionCode: Int,
        @Field("source") source: String,
        @Field("device") device: String,
        @Field("versionName") versionName: String,
        @Field("workSettingId") workSettingId: Int?,
        @Field("workSettingType") workSettingType: String?,
        @Field("workSettingName") workSettingName: String?,
        @Field("workSettingCode") workSettingCode: String?,
    ): Response<LoginReturnCode>

    /**
     * Takes the same fields as loginFacebookMember but posts them to a different path, and both
     * answer with LoginReturnCode.
     */
    @FormUrlEncoded
    @POST("webapi/Login/LoginThirdpartyMember")
    suspend fun loginThirdpartyMember(
        @Field("token") token: String,
        @Field("versionCode") versionCode: Int,
        @Field("source") source: String,
        @Field("device") device: String,
        @Field("versionName") versionName: String,
        @Field("workSettingId") workSettingId: Int?,
        @Field("workSettingType") workSettingType: String?,
        @Field("workSettingName") workSettingName: String?,
        @Field("workSettingCode") workSettingCode: String?,
    ): Response<LoginReturnCode>

    /**
     * This login sends a verifyCode and carries no workSetting fields.
     */
    @FormUrlEncoded
    @POST("webapi/Login/LoginCellPhoneMember")
    suspend fun loginCellPhoneMember(
        @Field("countryCode") countryCode: String,
        @Field("countryProfileId") countryProfileId: Int,
        @Field("cellPhone") cellPhone: String,
        @Field("verifyCode") verifyCode: String,
        @Field("versionCode") versionCode: Int,
        @Field("source") source: String,
        @Field("device") device: String,
        @Field("versionName") versionName: String,
    ): Response<LoginReturnCode>

    /**
     * cellPhone and countryCode are both Strings and are passed by position, so swapping them
     * still compiles but sends the wrong values. The parameter order also differs from
     * checkPhoneNumber's.
     */
    @GET("webapi/Login/GetMemberRegisterStatus")
    suspend fun getMemberRegisterStatus(
        @Query("versionCode") versionCode: Int,
        @Query("cellPhone") cellPhone: String,
        @Query("countryCode") countryCode: String,
    ): Response<ReturnCode<Boolean>>

    /**
     * This call returns LoginThirdPartyReturnCode directly rather than a ReturnCode envelope.
     */
    @GET("webapi/Login/GetThirdpartyMemberRegisterStatus")
    suspend fun getThirdpartyMemberRegisterStatus(@Query("token") token: String): Response<LoginThirdPartyReturnCode>

    /**
     * Takes the shopId together with a scheme string, and the auth info comes back in the
     * ReturnCode's Data.
     */
    @GET("webapi/Login/GetShopThirdpartyAuthInfo")
    suspend fun getShopThirdpartyAuthInfo(@Query("shopId") shopId: Int, @Query("scheme") scheme: String): Response<ReturnCode<ShopThirdPartyAuthInfo>>

    /**
     * This answer is not wrapped in ReturnCode, so ApiEnvelope's isSuccess check does not apply to
     * it.
     */
    @GET("webapi/Member/GetRegistrationSettingToggle")
    suspend fun getRegistrationSettingToggle(@Query("shopId") shopId: Int): Response<RegistrationSettingToggle>

    /**
     * Like the toggle call, this returns its own type without a ReturnCode wrapper.
     */
    @GET("webapi/Member/GetVIPMemberItemForRegistrationSetting")
    suspend fun getVIPMemberItemForRegistrationSetting(@Query("shopId") shopId: Int, @Query("versionCode") versionCode: Int): Response<VIPMemberRegistrationSetting>

    /**
     * The data is an ArrayList, which may be null inside the envelope.
     */
    @GET("webapi/Layout/GetLayoutTemplateData")
    suspend fun getLayoutTemplateData(@Query("shopId") shopId: Int, @Query("pageType") pageType: String): Response<ReturnCode<ArrayList<LayoutTemplateData>>>
}

/** The login calls as coroutines. */
object CoroutineApi {
    /**
     * Every call asks ApiServiceProvider.create for a service, and the object keeps no instance of
     * its own.
     */
    fun apiService(): LoginApiService = ApiServiceProvider.create(LoginApiService::class.java)
}
