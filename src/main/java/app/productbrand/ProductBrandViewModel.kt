package app.productbrand

import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.error.ErrorHandler
import app.productbrand.ui.LoadMoreIfNeeded
import app.productbrand.ui.ProductBrandUiState
import brandinfo.ProductBrandInfo
import brandstate.ProductBrandFilter
import brandstate.ProductBrandSortState
import brandstate.ProductBrandTabState
import cardmodel.ProductCardAttribute
import com.torlanix.base.config.AppSettings
import deeplink.ShareContent
import filterpanel.ProductFilterConfig
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ordering.ProductBrandHeaderInfo
import productcard.ProductCardEntity
import productcard.repo.ProductCardStore
import sorting.SortMode

/** The brand page's view model under the name its load-more and share steps use. */
typealias BrandTelreMexViewModel = ProductBrandViewModel

/**
 * A brand's page: the brand's info, and its sale pages in the shop category, order and keyword
 * picked, loaded a page at a time into [productCards] (and the page's card [store]). A new
 * category, order or keyword loads the list again from its start.
 */
class ProductBrandViewModel(
    shopCategoryId: String,
    brandHeaderInfo: ProductBrandHeaderInfo?,
    val brandId: String,
    store: ProductCardStore,
) : ViewModel(), ProductBrandFilter, ProductBrandSortState {

    val repository = ProductBrandRepository(store)

    val uiState = mutableStateOf<ProductBrandUiState>(ProductBrandUiState.Idle)
    val productCards = mutableStateOf<List<ProductCardEntity>>(emptyList())
    val items: State<List<ProductCardEntity>> get() = productCards
    val salePages: State<List<List<ProductCardEntity>>> get() = repository.salePages
    val totalCount: State<Int> get() = repository.totalCount

    val brandInfo = mutableStateOf(ProductBrandInfo(brandId))
    val brandState: State<ProductBrandInfo> get() = brandInfo

    override val headerInfo = mutableStateOf(brandHeaderInfo ?: ProductBrandHeaderInfo(SortMode.Newest))
    val sortIndex: State<Int> = derivedStateOf { headerInfo.value.orderType.ordinal }
    override val selectedCategoryId = mutableStateOf(shopCategoryId.toIntOrNull() ?: 0)

    val filter = mutableStateOf(ProductFilterConfig())
    /** The shop's brands (id to name), which the filter offers to pick. */
    val brands = mutableStateOf<List<Pair<String, String>>>(emptyList())
    val tabState = ProductBrandTabState(
        derivedStateOf { listOf(filter.value.keyword, filter.value.minPrice + filter.value.maxPrice).count { it.isNotEmpty() } },
        { filter.value.copy(onApply = ::onFilterApplied, brands = brands.value) },
    )

    val shareContent = mutableStateOf<ShareContent?>(null)

    /** The number of cards shown, after each load: the cards then read their states again. */
    val brandSalePageStatus = MutableLiveData<Int>()

    /** How the brand page's cards show: with the cart and favourite buttons, square pictures. */
    val drawableRes = ProductCardAttribute(isShoppingCartButtonVisible = true, isFavButtonVisible = true, imgRatio = 1.0)

    private val isInDevelopment get() = AppSettings.isLogEnabled()

    fun createRequest() = BrandSalePageRequest(brandId, selectedCategoryId.value, headerInfo.value.orderType, filter.value.keyword, filter.value.minPrice, filter.value.maxPrice)

    /** Loads the next page of sale pages. */
    suspend fun loadMore() {
        coroutineScope { loadMoreSalePage(isInDevelopment, this@ProductBrandViewModel) }
        brandSalePageStatus.value = productCards.value.size
    }

    /**
     * Loads the brand's info and the first page of its sale pages; on a resume, only when nothing
     * was loaded yet.
     */
    fun loadBrandSalePages(isResume: Boolean) {
        if (isResume && productCards.value.isNotEmpty()) return
        viewModelScope.launch {
            try {
                brandInfo.value = repository.getBrandInfo(brandId)
                brands.value = repository.getBrands()
            } catch (e: Exception) {
                if (isInDevelopment) ErrorHandler.handleError(e)
                uiState.value = ProductBrandUiState.Error(e.message.orEmpty())
                return@launch
            }
            reload()
        }
    }

    /** Loads more when the cards shown are fewer than the brand has and none are loading. */
    fun loadBrandSalePageWhenFirstClip() = LoadMoreIfNeeded(this).invoke()

    override fun onCategorySelected(id: Int) {
        if (id == selectedCategoryId.value) return
        selectedCategoryId.value = id
        viewModelScope.launch { reload() }
    }

    override fun onSelect(sortMode: SortMode) {
        if (sortMode == headerInfo.value.orderType) return
        headerInfo.value = ProductBrandHeaderInfo(sortMode)
        viewModelScope.launch { reload() }
    }

    private fun onFilterApplied(applied: ProductFilterConfig) {
        val picked = ProductFilterConfig(applied.keyword, minPrice = applied.minPrice, maxPrice = applied.maxPrice)
        if (picked == filter.value) return
        filter.value = picked
        viewModelScope.launch { reload() }
    }

    /** Builds the brand page's short link into [shareContent]. */
    fun share() {
        viewModelScope.launch { onShareClick(isInDevelopment, this@ProductBrandViewModel) }
    }

    private suspend fun reload() {
        repository.clear()
        productCards.value = emptyList()
        loadMore()
    }
}
