/*
 * Fetches recommended products for a CMS module. It builds a repo for the given source and turns
 * the page type and module kind into localized names. It returns an empty result when no repo
 * exists or the fetch gives null. It also reports whether a stored setting and the source and mode
 * together enable one recommendation path.
 */
package app.cms

import android.content.Context
import com.torlanix.data.model.cms.CmsModuleEnum
import source.ProductRecommendationSource
import result.ProductRecommendResult
import com.torlanix.R

class CmsRecommendProductRepo(
    val context: Context
) {

    suspend fun getRecommendProducts(
        pageType: PageType,
        moduleEnum: CmsModuleEnum,
        sourceType: ProductRecommendationSource,
        modeId: String?,
        limit: Int?
    ): ProductRecommendResult {
        // createRepo may give null for a source, and then the caller gets an empty
        // ProductRecommendResult rather than an exception.
        val commonRepo = ProductRecommendationSource.createRepo(sourceType, context) ?: return ProductRecommendResult()
        val pageName = when (pageType) {
            PageType.MainPage -> context.getString(R.string.fa_home)
            PageType.HiddenPage -> context.getString(R.string.fa_hidden_page)
            PageType.CustomPage -> context.getString(R.string.fa_custom_page)
        }
        // Only the three product module kinds map to a name; any other module is sent with an
        // empty string.
        val modName = when (moduleEnum) {
            CmsModuleEnum.ProductA -> context.getString(R.string.fa_cms_product_a)
            CmsModuleEnum.ProductB -> context.getString(R.string.fa_cms_product_b)
            CmsModuleEnum.ProductC -> context.getString(R.string.fa_cms_product_c)
            else -> ""
        }
        return commonRepo
            .fetchRecommendProducts(modName, pageName, modeId, limit)
            ?: ProductRecommendResult()
    }

    fun isJooiiEnabled(
        sourceType: ProductRecommendationSource,
        modeId: String
    ): Boolean = with(RecommendationSettings(context)) {
        // All three must hold: the stored flag is true, the source is Jooii, and modeId is exactly
        // "p2i". For example, Jooii with "p2" gives false.
        isJooiiActive && sourceType == ProductRecommendationSource.Jooii && modeId == "p2i"
    }
}
