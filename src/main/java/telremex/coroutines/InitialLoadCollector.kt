/*
 * Applies each combined initial-load response to the view: a category title on refresh, category
 * tabs when the app is not in single-product mode, then onTelreMexLoaded, which runs for every
 * response whatever was shown.
 */
package telremex.coroutines

import category.SalePageListResponse
import com.torlanix.base.config.AppConfigHelper
import kotlinx.coroutines.flow.FlowCollector
import tab.CategoryTab

class InitialLoadCollector(
    private val presenter: TelreMexPresenter
) : FlowCollector<SalePageListResponse> {

    override suspend fun emit(result: SalePageListResponse) {
        presenter.apply {
            val isRefresh = result.isRefresh
            if (isRefresh) view.showCategoryTitle(categoryId, result.title)
            val appConfigHelper = AppConfigHelper.get()
            if (!appConfigHelper.isSingleProductModel) {
                val data = result.categories
                val hasCategoryData = data.isNotEmpty()
                // Tabs need all three checks, so a parentCategoryId of 0 or an empty categories
                // list shows none; a tab is selected when its id equals the presenter's
                // categoryId.
                if (result.hasCategories && hasCategoryData && result.parentCategoryId > 0) {
                    view.showCategoryTabs(result.parentCategoryId, data.map { model ->
                        CategoryTab(
                            model.name ?: "",
                            model.id,
                            model.id == categoryId
                        )
                    })
                }
            }
            onTelreMexLoaded()
        }
    }
}
