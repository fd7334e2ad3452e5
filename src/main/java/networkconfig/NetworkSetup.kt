package networkconfig

import android.content.Context
import android.os.Build
import android.util.Log
import okhttp3.Interceptor

/**
 * The interceptors and timeouts shared by the app's API clients.
 */
object NetworkSetup {
    private const val TAG = "Api"

    @JvmStatic
    fun getClientConfig(): ClientConfig = ClientConfig(15, 30, 30)

    /**
     * Headers naming the app and device on every request, the app key when [sendAppKey] is set, the
     * signed-in member's session token, and a log line for each call when [isLogEnabled].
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
}
