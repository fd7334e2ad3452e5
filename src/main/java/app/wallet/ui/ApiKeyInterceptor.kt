package app.wallet.ui

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the merchant's publishable key and the wallet locale with every wallet request.
 */
class ApiKeyInterceptor(private val publishableKey: String, private val locale: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("X-Publishable-Key", publishableKey)
            .header("Accept-Language", locale)
            .build()
        return chain.proceed(request)
    }
}
