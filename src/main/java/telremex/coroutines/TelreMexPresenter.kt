package telremex.coroutines

import adapter.RecommendState
import android.content.Context
import androidx.fragment.app.Fragment
import cardmodel.ProductCardAttribute
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import recommend.ProductRecommendResult

/**
 * Drives a category page: its title and tabs, then its products page by page and the
 * recommendations for them.
 */
class TelreMexPresenter(
    context: Context,
    val view: TelreMexView,
    val categoryId: Int,
    private val scope: CoroutineScope,
    val pageSize: Int = 20,
) {
    /** Its cards bind to the page ([view], a fragment). */
    val productAdapter = TelreMexProductAdapter(view as Fragment)
    val adapter = TelreMexRepo(context, { productAdapter.products.map { it.salePageId.toString() } }, { hasMore = it })
    val productCardAttribute = ProductCardAttribute(isShoppingCartButtonVisible = false, isFavButtonVisible = false, imgRatio = 1.0)

    var filterState = FilterState()
    val filters = emptyList<String>()
    val sortMode = "Newest"

    /** The cursor of the next page of products, null when there is none. */
    var hasMore: String? = null
    var isLoading = false
    private var pageIndex = 0

    fun load(refresh: Boolean) {
        scope.launch { InitialTelreMexLoadCoroutine(this@TelreMexPresenter, true, refresh)() }
    }

    /** Loads the next page unless one is loading or there is none. */
    fun loadMore() {
        if (isLoading || hasMore == null) return
        isLoading = true
        val index = pageIndex++
        scope.launch { LoadMoreTelreMexCoroutine(this@TelreMexPresenter, true, index)() }
    }

    /** After the title and tabs: the first products, then the recommendations for them. */
    fun onTelreMexLoaded() {
        isLoading = true
        val index = pageIndex++
        scope.launch {
            LoadMoreTelreMexCoroutine(this@TelreMexPresenter, true, index)()
            FetchRecommendAProductsCoroutine(this@TelreMexPresenter, true)()
            FetchRecommendBProductsCoroutine(this@TelreMexPresenter, true)()
        }
    }

    fun createRecommendAState(isLoading: Boolean, result: ProductRecommendResult) = RecommendState(isLoading, result)
}
