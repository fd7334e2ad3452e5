package app.login

import android.util.Log
import api.coroutines.ApiResponses
import api.coroutines.CoroutineApi
import app.config.RefereeWorkSettings
import app.error.ErrorHandler
import app.error.NextSubscriber
import app.error.SubscriberFactory
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.brivanor.RegistrationSettingToggle
import com.torlanix.data.model.brivanor.VIPMemberRegistrationSetting
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.login.CheckPhoneNumberResponse
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.data.model.login.LoginButtonVisibilityData
import com.torlanix.data.model.login.LoginThirdPartyReturnCode
import com.torlanix.data.model.login.ShopThirdPartyAuthInfo
import com.torlanix.graphql.api.remoteConfig.Android_remoteConfig_loginButtonVisibilityQuery
import api.coroutines.GraphQLApiClient
import com.torlanix.retrofit.TorlaNixApiClient
import common.RxComposer
import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.runBlocking
import retrofit2.HttpException
import retrofit2.Response

// The login page's calls, as the presenter makes them: Rx streams for the answers it subscribes
// to, a suspend call for the phone check and a flow for the remote config.

/** One call's whole answer, as a stream run on IO and delivered on the main thread. */
private fun <T : Any> rxCall(name: String, request: suspend () -> Response<T>): Flowable<T> = RxComposer.compose(
    Flowable.fromCallable {
        val response = runBlocking { request() }
        if (!response.isSuccessful) throw HttpException(response)
        response.body() ?: throw HttpException(response)
    },
    name,
)

/** Whether a third-party account, by its access token, is a member of the shop. */
fun LoginMainRepository.getThirdpartyMemberRegisterStatusWithToken(token: String): Flowable<LoginThirdPartyReturnCode> =
    rxCall("getThirdpartyMemberRegisterStatus") { CoroutineApi.apiService().getThirdpartyMemberRegisterStatus(token) }

fun LoginMainRepository.getRegistrationSettingToggle(): Flowable<RegistrationSettingToggle> =
    rxCall("getRegistrationSettingToggle") { CoroutineApi.apiService().getRegistrationSettingToggle(AppConfigHelper.getShopId()) }

/** The shop's third-party login for the app that returns to [deepLinkScheme]. */
fun LoginMainRepository.getShopThirdpartyAuthInfo(deepLinkScheme: String): Flowable<ShopThirdPartyAuthInfo> =
    rxCall("getShopThirdpartyAuthInfo") { CoroutineApi.apiService().getShopThirdpartyAuthInfo(AppConfigHelper.getShopId(), deepLinkScheme) }
        .map { envelope -> ApiResponses.parse(Response.success(envelope)) }

/** The text blocks the shop places on the login page. */
fun LoginMainRepository.getLayoutTemplateData(): Flowable<ArrayList<LayoutTemplateData>> =
    rxCall("getLayoutTemplateData") { CoroutineApi.apiService().getLayoutTemplateData(AppConfigHelper.getShopId(), "Login") }
        .map { envelope -> ApiResponses.parse(Response.success(envelope)) }

/** Checks the number with the shop; the captcha [token] and [requestId] go along with it. */
suspend fun LoginMainRepository.getPhoneNumberStatus(
    selectedCountry: CountryProfile,
    cellPhone: String,
    token: String,
    requestId: String,
): CheckPhoneNumberResponse? = ApiResponses.parse(
    CoroutineApi.apiService().getPhoneNumberStatus(selectedCountry.countryCode, selectedCountry.id, cellPhone, token, requestId)
)

/** Which third-party login buttons the remote config shows, one value per answer. */
fun LoginMainRepository.getLoginButtonsVisibility(): Flow<LoginButtonVisibilityData> = LoginButtonVisibilityFlow(
    flow {
        emit(GraphQLApiClient.bffClient.execute(Android_remoteConfig_loginButtonVisibilityQuery(AppConfigHelper.getShopId())).data)
    }.flowOn(Dispatchers.IO)
)

/** The Rx calls of the registration settings. */
object LoginRxService {
    fun getVIPMemberItemForRegistrationSetting(versionCode: Int): Flowable<VIPMemberRegistrationSetting> = Flowable.fromCallable {
        val response = runBlocking { CoroutineApi.apiService().getVIPMemberItemForRegistrationSetting(AppConfigHelper.getShopId(), versionCode) }
        if (!response.isSuccessful) throw HttpException(response)
        response.body() ?: throw HttpException(response)
    }
}

val TorlaNixApiClient.instance: TorlaNixApiClient get() = this

val TorlaNixApiClient.service: LoginRxService get() = LoginRxService

@Suppress("UNCHECKED_CAST")
fun <T> SubscriberFactory.createSubscriber(onNext: (T) -> Unit): NextSubscriber = SubscriberFactory.createSubscriber { item: Any? -> onNext(item as T) }

/** Logs a failure that the page has already dealt with, without reporting it. */
fun ErrorHandler.log(t: Throwable) {
    Log.w("Login", t.message, t)
}

/** Whether a login-related shop feature is on, as the shop's build sets it in the app's own settings. */
fun AppConfigHelper.isEnabled(setting: RefereeWorkSettings): Boolean = isShopFeatureEnabled(setting.setting)

/** The captcha token as a stream, for the Rx phone check. */
fun recaptcha.CaptchaRepository.execute(): Flowable<String> = tokenFlow()
