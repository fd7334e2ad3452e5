/*
 * Wraps the login screen's API calls as suspend functions on the shared CoroutineApi service,
 * stamping login requests with the app version code, version name and fixed client tags. Most
 * calls pass their response through ApiResponses.parse. The Facebook and third-party logins
 * instead return the response body as is, or null.
 */
package app.login

import api.coroutines.CoroutineApi
import com.torlanix.data.model.login.CheckPhoneNumberResponse
import com.torlanix.data.model.login.LoginReturnCode
import d3.RefereeWorkSettings
import recaptcha.CaptchaRepository
import vl.ApiResponses

/** Data-access layer for the login main screen's API calls. */
class LoginMainRepository(
    val versionCode: Int,
    val versionName: String,
    val recaptchaClient: CaptchaRepository,
) {
    /** Where the token that goes with each code request comes from: the captcha. */
    val dataSource: CaptchaRepository get() = recaptchaClient

    /**
     * The service takes the phone number before the country code, which is the reverse of this
     * method's parameter order.
     */
    suspend fun checkPhoneNumber(
        countryCode: String,
        cellPhone: String,
    ): CheckPhoneNumberResponse = ApiResponses.parse(
        CoroutineApi.apiService().checkPhoneNumber(cellPhone, countryCode)
    )

    suspend fun getLineOAChannelInfo() = ApiResponses.parse(
        CoroutineApi.apiService().getLineOAChannelInfo(versionCode)
    )

    /**
     * Only the Line login adds the "AppLineLogin" tag. A null workSetting sends all four
     * work-setting fields as null.
     */
    suspend fun doLineLogin(lineToken: String, workSetting: RefereeWorkSettings?) = ApiResponses.parse(
        CoroutineApi.apiService()
            .loginLineMember(
                lineToken, versionCode, "AndroidApp", "Mobile", versionName,
                "AppLineLogin",
                workSetting?.workSettingId(),
                workSetting?.workSettingType(),
                workSetting?.workSettingName(),
                workSetting?.workSettingCode(),
            )
    )

    /**
     * Unlike the parsed calls, this returns the raw body, which is null when the service returns
     * null.
     */
    suspend fun doFacebookLogin(
        token: String,
        workSetting: RefereeWorkSettings?,
    ): LoginReturnCode? = CoroutineApi.apiService()
        .loginFacebookMember(
            token, versionCode, "AndroidApp", "Mobile", versionName,
            workSetting?.workSettingId(),
            workSetting?.workSettingType(),
            workSetting?.workSettingName(),
            workSetting?.workSettingCode(),
        )
        ?.body()

    suspend fun doThirdPartyLogin(
        token: String,
        workSetting: RefereeWorkSettings?,
    ): LoginReturnCode? = CoroutineApi.apiService()
        .loginThirdpartyMember(
            token, versionCode, "AndroidApp", "Mobile", versionName,
            workSetting?.workSettingId(),
            workSetting?.workSettingType(),
            workSetting?.workSettingName(),
            workSetting?.workSettingCode(),
        )
        ?.body()

    /**
     * Passes versionCode first, then the phone number before the country code.
     */
    suspend fun getMemberRegisterStatus(
        countryCode: String,
        cellPhone: String,
    ) = ApiResponses.parse(
        CoroutineApi.apiService().getMemberRegisterStatus(versionCode, cellPhone, countryCode)
    )

}
