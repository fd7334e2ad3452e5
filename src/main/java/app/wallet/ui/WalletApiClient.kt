/*
 * Builds a Retrofit client for the wallet API, with Moshi conversion and an interceptor built from
 * the publishable key and locale; the service itself is created on the first getApi call.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class WalletApiClient(domain: String, publishableKey: String, locale: String) {
    private val retrofit = Retrofit.Builder()
        .addConverterFactory(MoshiConverterFactory.create(sMoshi))
        .baseUrl("${domain}api/wallet/")
        .client(
            OkHttpClient.Builder()
                .addInterceptor(ApiKeyInterceptor(publishableKey, locale))
                .build()
        )
        .build()

    private val apiService: Lazy<WalletApi> = lazy { retrofit.create(WalletApi::class.java) }

    fun getApi() = apiService.value
}
