/*
 * Hands out the shop's Retrofit services, all created from one Retrofit that retrofit() caches
 * together with the host it was built for. Every getter, including the favourite and member-zone
 * helpers, goes through retrofit(). So the first call after HostProvider's host changes rebuilds
 * the HTTP client, converters and base URL, while a service object taken earlier keeps its old
 * base URL.
 */
package api.coroutines

import appprovider.ProviderManager
import com.torlanix.base.config.AppSettings
import com.torlanix.retrofit.apiservice.CdnApiService
import com.torlanix.retrofit.apiservice.FavoriteApiService
import com.torlanix.retrofit.apiservice.FtsApiService
import com.torlanix.retrofit.apiservice.WebApiService
import converter.JsonConverterFactory
import httpclient.HttpClientFactory
import jsonconfig.AppConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import networkconfig.HostProvider
import networkconfig.NetworkSetup
import networkconfig.StringConverterFactory
import retrofit2.Retrofit

/**
 * The shop's Retrofit services, on https at the host that [HostProvider] gives. They are built
 * again when the host changes, and FtsApiServiceHolder's service with them.
 */
object ApiServiceProvider {
    private var retrofit: Pair<String, Retrofit>? = null

    /**
     * Synchronized so that threads seeing the same new host build only one instance, and so the
     * cache and FtsApiServiceHolder change together.
     */
    @Synchronized
    private fun retrofit(): Retrofit {
        val host = HostProvider.getHost()
        // A cached instance for the same host is reused. When HostProvider moves from host A to
        // host B, this check fails and everything below runs.
        retrofit?.takeIf { it.first == host }?.let { return it.second }
        val context = ProviderManager.getInstance().provider.getProviderAppContext()
        // The log flag and app key are read only here, on a rebuild, so changing them later has no
        // effect until the host changes.
        val interceptors = NetworkSetup.createInterceptors(context, AppSettings.isLogEnabled(), AppSettings.getAppKey(), true)
        // Retrofit tries converter factories in the order they were added, so
        // StringConverterFactory gets first choice of each type and the JSON factory handles the
        // rest.
        val built = Retrofit.Builder()
            .baseUrl("https://$host/")
            .client(HttpClientFactory.create(AppSettings, interceptors, NetworkSetup.getClientConfig()))
            .addConverterFactory(StringConverterFactory())
            .addConverterFactory(JsonConverterFactory(AppConfig.getGsonBuilder().create()))
            .build()
        retrofit = host to built
        // The holder follows the host only through this line. It changes on the first service
        // request after a host switch, not at the switch itself.
        FtsApiServiceHolder.ftsApiService = built.create(FtsApiService::class.java)
        return built
    }

    /**
     * Retrofit.create makes a new proxy on each call, so every WebApiService getter below returns
     * a fresh one over the shared instance.
     */
    fun webApiService(): WebApiService = retrofit().create(WebApiService::class.java)

    /** The shop's HTTP client, for requests made without a service, at the services' host. */
    fun callFactory(): okhttp3.Call.Factory = retrofit().callFactory()

    /** The services' base URL. */
    fun baseUrl(): okhttp3.HttpUrl = retrofit().baseUrl()

    fun getWebApiService(): WebApiService = webApiService()

    fun couponApi(): main.ApiClient = retrofit().create(main.ApiClient::class.java)

    fun <T> create(service: Class<T>): T = retrofit().create(service)

    fun getApiService(): WebApiService = webApiService()

    fun apiService(): WebApiService = webApiService()

    fun getService(): WebApiService = webApiService()

    fun cdnService(): CdnApiService = retrofit().create(CdnApiService::class.java)

    fun ftsService(): FtsApiService = retrofit().create(FtsApiService::class.java)

    /**
     * ApiResponses.parse throws on an HTTP error status or a failing return code instead of
     * returning them, so callers must catch ApiException and HttpException.
     */
    suspend fun getStoreCreditAccount(shopId: Int, customerId: String) =
        ApiResponses.parse(create(MemberZoneApiService::class.java).getStoreCreditAccount(shopId, customerId))

    suspend fun getMemberPresentValidation(shopId: Int, type: String) =
        ApiResponses.parse(create(MemberZoneApiService::class.java).getMemberPresentValidation(shopId, type))

    fun favoriteService(): FavoriteApiService = retrofit().create(FavoriteApiService::class.java)

    /** Adds the sale page to the member's favourites; the flow emits the server's answer once. */
    fun addFavoriteItem(salePageId: String, shopId: String): Flow<String> = flow {
        // The flow is cold: each collection sends the request again.
        emit(favoriteService().addFavoriteItem(salePageId, shopId))
    }

    suspend fun removeFavoriteItem(salePageId: Int, shopId: Int) = favoriteService().removeFavoriteItem(salePageId, shopId)

    suspend fun removeFavorite(salePageId: Int, shopId: Int) = removeFavoriteItem(salePageId, shopId)

    fun addFavoriteFlow(sId: String, shopId: String): Flow<String> = addFavoriteItem(sId, shopId)

    suspend fun getSalePageV2Info(shopId: Int, id: String, languageId: String) =
        create(com.torlanix.retrofit.apiservice.SalePageV2InfoService::class.java).getSalePageV2Info(shopId, id, languageId)

    fun getRealTimeService() = create(com.torlanix.retrofit.apiservice.SalePageRealTimeService::class.java)

    fun getRegularOrderService() = create(com.torlanix.retrofit.apiservice.RegularOrderService::class.java)
}

/** The web and CDN services, as the product and member calls reach them. */
object ProductBrandCard {
    fun getWebApiService(): WebApiService = ApiServiceProvider.webApiService()

    fun getCdnService(): CdnApiService = ApiServiceProvider.cdnService()
}
