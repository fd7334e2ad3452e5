/*
 * Does the same job as the recommendation A repository, but for the tag category page's
 * recommendation B placement. It reads the stored config once, lazily, and takes both the enabled
 * flag and the fetcher's source type from the recommendationB entry. Unlike A, it exposes no
 * embedding positions.
 */
package app.category.recommend

import android.content.Context
import com.torlanix.base.config.ProductRecommendationConfigPrefs
import com.torlanix.data.model.recommendprodcut.ProductRecommendationConfig
import prefs.ConfigPrefsHolder
import result.ProductRecommendResult
import source.ProductRecommendationSource

class TagCategoryRecommendBRepo (
    private val context: Context,
){

    private val configPrefs: ProductRecommendationConfigPrefs
            by ConfigPrefsHolder(lazy { ProductRecommendationConfigPrefs(context) })

    private val productRecommendationConfig: ProductRecommendationConfig by lazy {
        configPrefs.getProductRecommendationConfig()
    }
    private val sourceType: ProductRecommendationSource by lazy {
        val recommendationB =
            productRecommendationConfig.data?.page?.tagCategory?.placement?.recommendationB
        ProductRecommendationSource.fromSourceType(recommendationB?.sourceType)
    }

    /**
     * False unless config data exists, both isEnable flags are exactly true and the source type is
     * supported.
     */
    val recommendationEnabled: Boolean by lazy {
        productRecommendationConfig.data?.let { data ->
            val recommendationB = data.page?.tagCategory?.placement?.recommendationB
            (data.isEnable == true && recommendationB?.isEnable == true) && ProductRecommendationSource.isSupported(
                sourceType
            )
        } ?: false
    }

    suspend fun getRecommendProducts(requestProductIdList: List<String>): ProductRecommendResult {
        // A null fetcher produces a result with a null recommendInfoResult instead of failing.
        return ProductRecommendationSource.getFetcher(
            sourceType,
            context
        )?.fetchRecommendationB(
            requestProductIdList
        ) ?: ProductRecommendResult(
            recommendInfoResult = null
        )
    }
}
