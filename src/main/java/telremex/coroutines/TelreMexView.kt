/*
 * The callbacks a category page presenter makes to fill its page: title, tabs, product rows, both
 * recommendation blocks, the loading indicator and errors.
 */
package telremex.coroutines

import adapter.RecommendState
import productcard.ProductCardEntity
import tab.CategoryTab

/** What a category page shows for its presenter. */
interface TelreMexView {
    fun showCategoryTitle(categoryId: Int, title: String?)
    fun showCategoryTabs(parentCategoryId: Int, tabs: List<CategoryTab>)
    /**
     * Called after the products have been added to the adapter, so an implementation can treat
     * them as its last rows.
     */
    fun appendProducts(products: List<ProductCardEntity>)
    fun showRecommendA(state: RecommendState)
    fun showRecommendB(state: RecommendState)
    fun hideLoading()
    fun showDisplayCodeError(errorCode: String)
}
