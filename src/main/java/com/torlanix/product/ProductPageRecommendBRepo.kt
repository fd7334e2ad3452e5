/*
 * Decides whether the B recommendation slot is active and fetches its products. Configuration is
 * read lazily from prefs once per instance. A source type derived from it selects the fetcher. The
 * slot is enabled only when the global flag, the placement flag and the source's own check all
 * pass. Fetching returns an empty result instead of failing when no fetcher can be created or the
 * fetch yields null.
 */
package com.torlanix.product

import android.content.Context
import com.torlanix.base.config.ProductRecommendationConfigPrefs
import com.torlanix.data.model.recommendprodcut.ProductRecommendationConfig
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import recommendsource.ProductRecommendationSource
import recommendresult.ProductRecommendResult

class ProductPageRecommendBRepo(context: ProductPageActivity) {

    val context: Context = context

    private val configPrefs: ProductRecommendationConfigPrefs by configdelegate.ConfigPrefsDelegate(
        lazy { ProductRecommendationConfigPrefs(this.context) }
    )
    /**
     * The config is cached after first use, so pref changes made later are not seen by this
     * instance.
     */
    private val configLazy = lazy<ProductRecommendationConfig> {
        configPrefs.config
    }

    val fetcherLazy = lazy {
        // A null anywhere in this chain passes a null source type to fromSourceType.
        val sourceType = configLazy.value.data?.page?.productPage?.placement?.recommendationB?.sourceType
        ProductRecommendationSource.fromSourceType(sourceType)
    }

    /**
     * 最終判斷是否要加入 Recommend B 的條件
     */
    val enabledLazy = lazy {
        // The comparisons with true treat missing or null flags as disabled.
        configLazy.value.data?.isEnable == true &&
            configLazy.value.data?.page?.productPage?.placement?.recommendationB?.isEnable == true &&
            ProductRecommendationSource.isEnabled(fetcherLazy.value)
    }

    suspend fun getRecommendProducts(wrapper: SalePageWrapper): ProductRecommendResult {
        val fetcher = ProductRecommendationSource.createFetcher(fetcherLazy.value, context)
            ?: return ProductRecommendResult()

        val result = fetcher.fetch(wrapper)
        return result ?: ProductRecommendResult()
    }
}
