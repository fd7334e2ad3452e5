/*
 * Reads the stored product recommendation config and exposes, for the tag category page's
 * recommendation A placement, whether it is shown, where it is embedded and a way to fetch its
 * products. Each value is a lazy property, so the config is loaded on first use and stays fixed
 * for the life of the repository.
 */
package app.category.recommend

import android.content.Context
import com.torlanix.base.config.ProductRecommendationConfigPrefs
import com.torlanix.data.model.recommendprodcut.ProductRecommendationConfig
import model.EmbeddedInfo
import prefs.ConfigPrefsHolder
import result.ProductRecommendResult
import source.ProductRecommendationSource

class TagCategoryRecommendARepo (
    private val context: Context,
){

    private val configPrefs: ProductRecommendationConfigPrefs
            by ConfigPrefsHolder(lazy { ProductRecommendationConfigPrefs(context) })

    private val productRecommendationConfig: ProductRecommendationConfig by lazy {
        configPrefs.getProductRecommendationConfig()
    }
    private val sourceType: ProductRecommendationSource by lazy {
        val recommendationA =
            productRecommendationConfig.data?.page?.tagCategory?.placement?.recommendationA
        ProductRecommendationSource.fromSourceType(recommendationA?.sourceType)
    }

    /**
     * True only when config data exists, the global isEnable and recommendation A's isEnable are
     * both exactly true, and the source type is supported; a null anywhere along the chain yields
     * false.
     */
    val recommendationEnabled: Boolean by lazy {
        productRecommendationConfig.data?.let { data ->
            val recommendationA = data.page?.tagCategory?.placement?.recommendationA
            (data.isEnable == true && recommendationA?.isEnable == true) && ProductRecommendationSource.isSupported(
                sourceType
            )
        } ?: false
    }
    val embeddedInfo: EmbeddedInfo by lazy {
        val recommendationA =
            productRecommendationConfig.data?.page?.tagCategory?.placement?.recommendationA
        // Missing embedding fields fall back to -1 for both row and interval.
        val additionalInfo = recommendationA?.additionalInfo
        EmbeddedInfo(
            embeddedFirstRow = additionalInfo?.embeddedFirstRow?: -1,
            embeddedInterval = additionalInfo?.embeddedInterval?: -1
        )
    }

    suspend fun getRecommendProducts(requestProductIdList: List<String>): ProductRecommendResult {
        // The fetcher comes from the same cached source type that recommendationEnabled checks,
        // and a null fetcher yields a result whose recommendInfoResult is null rather than an
        // exception.
        return ProductRecommendationSource.getFetcher(
            sourceType,
            context
        )?.fetchRecommendationA(
            requestProductIdList
        ) ?: ProductRecommendResult(
            recommendInfoResult = null
        )
    }
}
