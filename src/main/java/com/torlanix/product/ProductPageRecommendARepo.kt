/*
 * Decides whether recommendation A shows on the product page and fetches it. The source type
 * configured for placement A selects a source. The overall switch, the placement's switch and the
 * source's own check must all hold.
 */
package com.torlanix.product

import com.torlanix.base.config.ProductRecommendationConfigPrefs
import com.torlanix.data.model.salepagev2info.SalePageWrapper
import source.ProductRecommendationSource
import result.ProductRecommendResult

/** Recommendation A of the product page: as [ProductPageRecommendBRepo], for placement A. */
class ProductPageRecommendARepo(val context: ProductPageActivity) {
    /**
     * Read from preferences once, on first use, for this repo's life.
     */
    private val config by lazy { ProductRecommendationConfigPrefs(context).config }

    private val source by lazy {
        // Any missing level in the chain passes null to fromSourceType.
        ProductRecommendationSource.fromSourceType(config.data?.page?.productPage?.placement?.recommendationA?.sourceType)
    }

    /**
     * Exposed as a Lazy so callers read `.value`. Once computed, the answer stays for this repo's
     * life.
     */
    val enabledLazy = lazy {
        // `== true` treats a missing switch as off.
        config.data?.isEnable == true &&
            config.data?.page?.productPage?.placement?.recommendationA?.isEnable == true &&
            ProductRecommendationSource.isEnabled(source)
    }

    /**
     * Sends the sale page id as a one-element string list. When no fetcher exists for the source,
     * the result is an empty ProductRecommendResult.
     */
    suspend fun getRecommendProducts(wrapper: SalePageWrapper): ProductRecommendResult =
        ProductRecommendationSource.getFetcher(source, context)?.fetchRecommendationA(listOf(wrapper.salePageId.toString()))
            ?: ProductRecommendResult()
}
