/*
 * Runs keyword product search and keeps its inputs and outputs in LiveData holders: query options,
 * keyword, sort, price range, page info and results. doSearch loads the search history once, then
 * asks LoginRepository for 50 items per page, using the stored next index as the cursor. Each
 * result updates price range, paged state, empty state and the filter badge count, then is
 * published as a tuple of items, page info, load-more flag and logo string.
 * transformToSearchCondition and applyExceptProductGroupFilterOption map between stored query
 * options and FilterOption. Keyword recommendations run separately in a coroutine and land in
 * cacheLazy.
 */
package app.search

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.coroutines.JooiiW2iRecommendFetcher
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.jooii.W2iRequestBody
import kotlinx.coroutines.launch
import source.ProductRecommendationSource
import com.torlanix.data.model.search.SearchPriceRange
import com.torlanix.graphql.api.type.PagingInput
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import java.math.BigDecimal
import livedata.StateLiveData
import repository.LoginRepository
import productcard.repo.ProductCardConfig
import filter.FilterOption
import filter.SearchCondition
import filter.FilterUtils
import app.referee.link.QuadTuple
import event.EventLiveData
import productcard.ProductCardEntity
import state.PagedState
import paging.PageInfo
import sort.SortType
import recommend.ProductRecommendResult
import app.error.SubscriberFactory
import queryinput.InputValue

class SearchViewModel(injectApplication: Application, val repo: LoginRepository) :
    AndroidViewModel(injectApplication) {

    val disposables = CompositeDisposable()
    /**
     * Stays false until the first history stream emits; while false, doSearch fetches history from
     * the repository, and after that it feeds an empty list instead.
     */
    var searchFirstPage: Boolean = false

    val searchHistory = MutableLiveData<List<String>>(emptyList())

    /**
     * The same instance as searchHistory under a second name, as with the other *View fields, so a
     * write through either is seen through both.
     */
    val searchHistoryView = searchHistory

    val searchResult: MutableLiveData<QuadTuple<List<ProductCardEntity>, PageInfo, Boolean, String>> =
        MutableLiveData()

    val searchResultView = searchResult

    val priceRange = MutableLiveData<SearchPriceRange>()

    fun getPriceRangeView() = priceRange

    /**
     * A nextIndex of -1 blocks further doSearch calls; any other value becomes the next cursor,
     * and a null page info counts as 0.
     */
    val pageInfo = MutableLiveData<PageInfo>()

    val pageInfoView = pageInfo

    /**
     * Only ever set to 1 here, for an empty result; nothing in this class resets it.
     */
    val emptyState = MutableLiveData<Int>()

    val emptyStateView = emptyState

    val filterState = MutableLiveData<CategoryData>()
    val filterStateView = filterState

    val selectedFilter = MutableLiveData<DateValidity>()
    val selectedFilterView = selectedFilter

    val keywordTags = MutableLiveData<List<String>>()
    val keywordTagsView = keywordTags

    val queryOptionsSource = StateLiveData(QueryOptions())

    fun getQueryOptions() = queryOptionsSource

    val keywordSource = StateLiveData("")

    fun getKeyword() = keywordSource

    val sortSource = StateLiveData(SortType.Default)

    fun getSort() = sortSource

    val emptyCacheLazy: EventLiveData<Any> by lazy { EventLiveData() }

    val cacheLazy: EventLiveData<ProductRecommendResult> by lazy { EventLiveData(ProductRecommendResult()) }

    /**
     * Receives the selected-filter count from updateBadgeCount.
     */
    val pageNumberSource = StateLiveData(0)

    fun getPageNumber() = pageNumberSource

    var isRefreshing: Boolean = false

    /**
     * Replaced by each search result and passed into every SearchCondition built afterwards.
     */
    var pagedState: PagedState = PagedState(false, emptyList())

    fun getQueryOptionsValue(): QueryOptions {
        return queryOptionsSource.getValue()
    }

    /**
     * 計算目前已選擇的篩選條件數量
     */
    fun updateBadgeCount() {
        val filter = transformToSearchCondition().filter
        // Each selected item tag counts once, while tenant, auto redirect and brand-or-tag add at
        // most one each: two tags, tenant 5, redirect on and brands "1,2" give 2+1+1+1 = 5.
        var count = filter.isSalePageGroupEnable.size
        if (filter.tenantIds != 0) {
            count++
        }
        if (filter.enableAutoRedirect) {
            count++
        }
        if (filter.brandIdsString.isNotEmpty() || filter.tagIdsString.isNotEmpty()) {
            count++
        }
        val displayConfig = filter.displayConfig
        // Only shipping and pay items offered by the selected display config are counted, so a
        // stored choice missing from that config adds nothing.
        count += FilterUtils.toShippingItems(displayConfig.shippingTypes)
            .count { FilterUtils.isSelected(filter.hashTagIds, it) }
        count += FilterUtils.toPayTypeItems(displayConfig.payTypes)
            .count { FilterUtils.isSelected(filter.isFocusSearch, it) }
        pageNumberSource.postValue(count)
    }

    /**
     * NORMAL resets page info before querying, so the stop check and the cursor read the reset
     * value; LOAD_MORE keeps the last page info and continues from its nextIndex; other types do
     * nothing.
     */
    fun doSearch(searchType: SearchType, isTagSearch: Boolean) {
        when (searchType) {
            SearchType.NORMAL -> {
                pageInfo.setValue(PageInfo())
                doSearch(isLoadMore = false, isTagSearch = isTagSearch)
            }
            SearchType.LOAD_MORE -> doSearch(isLoadMore = true, isTagSearch = isTagSearch)
            else -> {}
        }
    }

    fun doSearch(isLoadMore: Boolean, isTagSearch: Boolean) {
        // 已無下一頁時不再查詢
        if (pageInfo.value?.nextIndex == -1) {
            return
        }
        val salePageStream: Flowable<List<String>> = if (searchFirstPage) {
            Flowable.just(emptyList())
        } else {
            repo.getClientListByKeyword()
        }
        // History is published inside the flatMap, before the search request, so the flag flips
        // only once the history stream emits; an error from that stream also skips the search.
        val telreMexStream = salePageStream.flatMap { historyList: List<String> ->
            if (!searchFirstPage) {
                searchHistory.value = historyList
                searchFirstPage = true
            }
            val keyword = getKeyword().value
            val queryOptions = getQueryOptionsValue()
            // A missing page info starts paging from 0.
            val sinceSkuId = pageInfoView.value?.nextIndex ?: 0

            repo.getSalePageWithSearchCondition(
                keyword,
                isTagSearch,
                queryOptions,
                PagingInput(InputValue.of(50), sinceSkuId)
            )
        }

        disposables.add(
            telreMexStream.doOnNext { searchResultData: SearchResultData ->
                priceRange.value = searchResultData.priceRange
                repo.hasPendingChange = false
                repo.pendingChanges = emptyList()
                this.pagedState = searchResultData.telreMexPagedState
                updateBadgeCount()
                val resultPageInfo = searchResultData.pageInfo
                pageInfo.value = resultPageInfo
                // pageInfo was just set, so this reads the current result: hasNextPage is false
                // exactly when its nextIndex is -1.
                val currentPageInfo = pageInfoView.value
                val hasNextPage = currentPageInfo == null || currentPageInfo.nextIndex != -1
                // Two empty cases: the last page at index 0 with a total of 0 (nextIndex -1,
                // currentIndex 0, totalCount 0), or a currentIndex of -1 with no items.
                if (!hasNextPage && resultPageInfo.currentIndex == 0 && resultPageInfo.totalCount == 0) {
                    emptyState.value = 1
                }
                if (resultPageInfo.currentIndex == -1 && searchResultData.telreMex.isEmpty()) {
                    emptyState.value = 1
                }
                // Published last, after all side state is updated, with isLoadMore marking an
                // appended page apart from a new search.
                searchResult.value = QuadTuple(
                    searchResultData.telreMex,
                    resultPageInfo,
                    isLoadMore,
                    searchResultData.salePageLogo
                )
            }.subscribeWith(SubscriberFactory.createSilentSubscriber())
        )
    }

    fun transformToSearchCondition(): SearchCondition {
        // An unset price range gives 0 for both bounds; a missing brand or tag string becomes
        // empty, a missing tenant 0, and no selection an empty display config.
        val minPrice = priceRange.value?.Min ?: BigDecimal.ZERO
        val maxPrice = priceRange.value?.Max ?: BigDecimal.ZERO
        val currentPagedState = pagedState

        val brandIdLists = getQueryOptionsValue().brandIdsString ?: ""
        val tagIdLists = getQueryOptionsValue().tagIdsString ?: ""
        val displayConfig: DateValidity = selectedFilterView.value ?: DateValidity(emptyList(), emptyList())
        val focusSearch = getQueryOptionsValue().payTypes
        val hashTagIds = getQueryOptionsValue().shippingType
        val enableAutoRedirect = getQueryOptionsValue().enableAutoRedirect
        val tenantIdLists = getQueryOptionsValue().tenantIds ?: 0
        val salePageGroupStatus = getQueryOptionsValue().selectedItemTags

        // Names differ from the stored options: payTypes goes to isFocusSearch, shippingType to
        // hashTagIds and selectedItemTags to isSalePageGroupEnable;
        // applyExceptProductGroupFilterOption maps them back.
        val filter = FilterOption(
            brandIdsString = brandIdLists,
            tagIdsString = tagIdLists,
            displayConfig = displayConfig,
            isFocusSearch = focusSearch,
            hashTagIds = hashTagIds,
            enableAutoRedirect = enableAutoRedirect,
            tenantIds = tenantIdLists,
            isSalePageGroupEnable = salePageGroupStatus
        )

        return SearchCondition(minPrice, maxPrice, currentPagedState, filter)
    }

    fun applyExceptProductGroupFilterOption(filterOption: FilterOption, productCardConfig: ProductCardConfig) {
        // The changed options are assigned in one step, so observers get a single update; the
        // product-group display settings come from productCardConfig, not filterOption.
        queryOptionsSource.value = getQueryOptionsValue().copy().also {
            it.brandIdsString = filterOption.brandIdsString
            it.tagIdsString = filterOption.tagIdsString

            val focusSearch = filterOption.isFocusSearch

            // Cleared and refilled rather than merged, so the lists hold exactly the filter's
            // selections.
            it.payTypes.clear()
            it.payTypes.addAll(focusSearch)

            val hashTagIds = filterOption.hashTagIds
            it.shippingType.clear()
            it.shippingType.addAll(hashTagIds)

            it.enableAutoRedirect = filterOption.enableAutoRedirect
            it.tenantIds = filterOption.tenantIds
            it.selectedItemTags = filterOption.isSalePageGroupEnable

            it.salePageGroupEnabled = productCardConfig.isSalePageGroupEnable
            it.salePageGroupIconStyle = productCardConfig.salePageGroupIconStyle
            it.salePageGroupShowType = productCardConfig.salePageGroupShowType
        }
    }

    /** Jooii's keyword-to-item list ("w2i") for the keyword searched, posted to [cacheLazy]; empty when it fails. */
    fun fetchKeywordRecommendations() {
        // Read before launching, so the request uses the keyword as it was at call time.
        val keyword = getKeyword().value
        viewModelScope.launch {
            // Any thrown failure becomes null, which also leaves recommendInfoResult null.
            val response = runCatching {
                JooiiW2iRecommendFetcher(AppConfigHelper.getShopId(), 10, "", ProductRecommendationSource.SESSION_ID, W2iRequestBody(keyword)).fetch()
            }.getOrNull()
            cacheLazy.setValue(ProductRecommendResult(products = response?.products.orEmpty(), recommendInfoResult = response))
        }
    }

    override fun onCleared() {
        // Disposing pending search streams stops them from writing LiveData once the view model is
        // gone.
        disposables.clear()
        super.onCleared()
    }
}
