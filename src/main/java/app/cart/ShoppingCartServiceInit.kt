/*
 * Builds the shopping-cart Retrofit service when ShoppingCartApi first needs it. Interceptors are
 * gathered in order, the shared timeout interceptor first and then those from NetworkSetup. They
 * go to HttpClientFactory, which builds the OkHttp client. That client backs a Retrofit instance
 * with string and JSON converters and an RxJava 2 call adapter.
 */
package app.cart

import com.torlanix.base.config.AppSettings
import com.torlanix.retrofit.calladapter.NyRxJava2CallAdapterFactory
import com.torlanix.retrofit.shoppingcart.NyShoppingCartApiService

import httpclient.HttpClientFactory

import okhttp3.Interceptor

import retrofit2.Retrofit

import networkconfig.HostProvider
import networkconfig.NetworkSetup
import networkconfig.StringConverterFactory

import appprovider.ProviderManager
import converter.JsonConverterFactory
import jsonconfig.AppConfig

/**
 * Builds the Retrofit service used by [ShoppingCartApi].
 */
internal object ShoppingCartServiceInit : () -> NyShoppingCartApiService {
    override fun invoke(): NyShoppingCartApiService {
        val host = HostProvider.getHost()
        val interceptorList = mutableListOf<Interceptor>()
        // The shared instance from ShoppingCartApi goes into the list first, ahead of every
        // interceptor that NetworkSetup returns.
        interceptorList.add(ShoppingCartApi.timeoutInterceptor)

        val context = ProviderManager.getInstance().provider.getProviderAppContext()
        val isLogEnabled = AppSettings.isLogEnabled()
        val appKeyStr = AppSettings.getAppKey()

        interceptorList.addAll(
            NetworkSetup.createInterceptors(
                context,
                isLogEnabled,
                appKeyStr,
                true,
            ),
        )

        val okHttpClient =
            HttpClientFactory.create(AppSettings, interceptorList, NetworkSetup.getClientConfig())

        // Retrofit tries converter factories in the order they were added, so the string converter
        // gets the first chance and the JSON converter handles the types it declines.
        return Retrofit.Builder()
            .baseUrl("https://$host")
            .client(okHttpClient)
            .addConverterFactory(StringConverterFactory())
            .addConverterFactory(JsonConverterFactory(AppConfig.getGsonBuilder().create()))
            .addCallAdapterFactory(NyRxJava2CallAdapterFactory.create())
            .build()
            .create(NyShoppingCartApiService::class.java)
    }
}
