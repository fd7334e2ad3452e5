package networkconfig

import android.content.Context
import android.os.Build
import android.util.Log
import app.main.ApiError
import app.main.BlurNotifyEvent
import app.main.ForceLogoutEvent
import app.main.MainEvents
import com.google.gson.JsonParser
import okhttp3.Interceptor
import okhttp3.Response
import utils.NetworkUtils

/**
 * The interceptors and timeouts shared by the app's API clients.
 */
object NetworkSetup {
    private const val TAG = "Api"

    @JvmStatic
    fun getClientConfig(): ClientConfig = ClientConfig(15, 30, 30)

    /**
     * Headers naming the app and device on every request, the app key when [sendAppKey] is set, the
     * signed-in member's session token, the shop's alerts for MainActivity (see [postShopAlerts]) and
     * a log line for each call when [isLogEnabled].
     */
    @JvmStatic
    fun createInterceptors(
        context: Context,
        isLogEnabled: Boolean,
        appKey: String,
        sendAppKey: Boolean,
    ): List<Interceptor> {
        val userAgent = "${context.packageName} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
        val interceptors = mutableListOf<Interceptor>(
            Interceptor { chain ->
                val builder = chain.request().newBuilder().header("User-Agent", userAgent)
                if (sendAppKey && appKey.isNotEmpty()) builder.header("X-App-Key", appKey)
                app.session.SessionManager.getInstance().memberToken?.let { builder.header("Authorization", "Bearer $it") }
                chain.proceed(builder.build())
            },
        )
        interceptors += Interceptor { chain -> postShopAlerts(chain.proceed(chain.request())) }
        if (isLogEnabled) {
            interceptors += Interceptor { chain ->
                val request = chain.request()
                val response = chain.proceed(request)
                Log.d(TAG, "${request.method} ${request.url} -> ${response.code}")
                response
            }
        }
        return interceptors
    }

    /** The answer's message of an ended session, which ErrorHandler passes over in silence. */
    const val SESSION_ENDED = "session ended, should be logout"

    /** The return codes (APInnnn) that MainActivity's AlertDialogObserver shows, whichever page asked. */
    private val ALERT_CODES = setOf(101, 103, 105, 201)

    /**
     * What the shop answers for the whole app: a session it ended (HTTP 401) posts a force logout
     * with the answer's message (a visitor who never signed in gets the login prompt instead), and
     * gets the message that marks it as handled; an alert code posts an API error for MainActivity.
     */
    private fun postShopAlerts(response: Response): Response {
        val body = if (response.body?.contentType()?.subtype == "json") runCatching { JsonParser.parseString(response.peekBody(65_536).string()).asJsonObject }.getOrNull() else null
        val message = body?.get("Message")?.takeIf { it.isJsonPrimitive }?.asString
        if (response.code == 401) {
            if (NetworkUtils.isLoggedIn()) MainEvents.forceLogout.postValue(ForceLogoutEvent(message))
            else MainEvents.blurNotify.postValue(BlurNotifyEvent())
            return response.newBuilder().message(SESSION_ENDED).build()
        }
        val code = body?.get("ReturnCode")?.takeIf { it.isJsonPrimitive }?.asString?.removePrefix("API")?.toIntOrNull()
        if (code in ALERT_CODES) MainEvents.apiError.postValue(ApiError(code!!, message))
        return response
    }
}
