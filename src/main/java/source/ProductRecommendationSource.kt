package source

import android.content.Context
import api.coroutines.JooiiI2iRecommendFetcher
import api.coroutines.JooiiP2iRecommendFetcher
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.jooii.I2iRequestBody
import com.torlanix.data.model.jooii.P2iRequestBody
import com.torlanix.data.model.recommendprodcut.RecommendProductTrackingInfo
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import result.ProductRecommendResult

/**
 * Where recommended products come from, by the config's sourceType. Only Jooii has a fetcher;
 * a source type the app does not know is Unknown.
 */
enum class ProductRecommendationSource(val sourceType: String) {
    Jooii("jooii"),
    Unknown("");

    /** Fetches recommendations A and B for a list of products, by their ids. */
    interface Fetcher {
        suspend fun fetchRecommendationA(requestProductIdList: List<String>): ProductRecommendResult
        suspend fun fetchRecommendationB(requestProductIdList: List<String>): ProductRecommendResult
    }

    /** Fetches the recommendations for one sale page. */
    fun interface SalePageFetcher {
        suspend fun fetch(wrapper: SalePageWrapper): ProductRecommendResult?
    }

    /** Fetches the recommendations of a CMS module. */
    interface CommonRepo {
        /**
         * The products of [modeId]'s list, at most [limit]; [modName] and [pageName] name where
         * they are shown. Null when the source has no such list.
         */
        suspend fun fetchRecommendProducts(modName: String, pageName: String, modeId: String?, limit: Int?): ProductRecommendResult?
    }

    /** Jooii's person-to-item list ("p2i"): products for this app session. */
    private class JooiiRepo : CommonRepo {
        override suspend fun fetchRecommendProducts(modName: String, pageName: String, modeId: String?, limit: Int?): ProductRecommendResult? {
            if (modeId != "p2i") return null
            val response = JooiiP2iRecommendFetcher(
                storeId = AppConfigHelper.getShopId(),
                pageSize = limit ?: PAGE_SIZE,
                userId = "",
                sessionId = SESSION_ID,
                requestBody = P2iRequestBody(emptyList()),
            ).fetch()
            return ProductRecommendResult(
                products = response.products,
                trackingInfo = RecommendProductTrackingInfo(Jooii.sourceType, modeId, "$pageName-$modName"),
                recommendInfoResult = response,
            )
        }
    }

    /** Jooii's item-to-item list: products like the given ones, for the shop and this app session. */
    private class JooiiFetcher : Fetcher {
        override suspend fun fetchRecommendationA(requestProductIdList: List<String>) = fetch(requestProductIdList)

        override suspend fun fetchRecommendationB(requestProductIdList: List<String>) = fetch(requestProductIdList)

        private suspend fun fetch(ids: List<String>): ProductRecommendResult {
            val response = JooiiI2iRecommendFetcher(
                storeId = AppConfigHelper.getShopId(),
                pageSize = PAGE_SIZE,
                userId = "",
                sessionId = SESSION_ID,
                requestBody = I2iRequestBody(ids.mapNotNull { it.toIntOrNull() }),
            ).fetch()
            return ProductRecommendResult(
                products = response.products,
                trackingInfo = RecommendProductTrackingInfo(Jooii.sourceType, "i2i", ""),
                recommendInfoResult = response,
            )
        }
    }

    companion object {
        private const val PAGE_SIZE = 10
        /** This app session's id, which Jooii's lists are asked for. */
        val SESSION_ID = java.util.UUID.randomUUID().toString()

        fun fromSourceType(sourceType: String?): ProductRecommendationSource =
            entries.firstOrNull { it != Unknown && it.sourceType.equals(sourceType, ignoreCase = true) } ?: Unknown

        fun isSupported(source: ProductRecommendationSource): Boolean = source != Unknown

        fun isEnabled(source: ProductRecommendationSource): Boolean = isSupported(source)

        /** Recommendation B for one sale page; null for a source without a fetcher. */
        fun createFetcher(source: ProductRecommendationSource, context: Context): SalePageFetcher? =
            getFetcher(source, context)?.let { fetcher -> SalePageFetcher { fetcher.fetchRecommendationB(listOf(it.salePageId.toString())) } }

        @Suppress("UNUSED_PARAMETER")
        fun getFetcher(source: ProductRecommendationSource, context: Context): Fetcher? =
            if (source == Jooii) JooiiFetcher() else null

        @Suppress("UNUSED_PARAMETER")
        fun createRepo(source: ProductRecommendationSource, context: Context): CommonRepo? =
            if (source == Jooii) JooiiRepo() else null
    }
}
