/*
 * Writes the search filters into a copy of the presenter's filter state and stores the response's
 * hasMore as the paging state, then returns the response unchanged for the collector.
 */
package telremex.coroutines

import app.search.SearchFilterData
import category.SalePageListResponse

class InitialLoadStateUpdater(
    private val presenter: TelreMexPresenter
) {

    suspend operator fun invoke(searchFilters: SearchFilterData, telreMexPreCondition: SalePageListResponse): SalePageListResponse {
        val filterState = presenter.filterState
        presenter.filterState = filterState.copy(
            filterSel = filterState.filterSel.copy(filters = searchFilters)
        )
        // A null hasMore makes LoadMoreTelreMexCoroutine skip further page loads.
        presenter.hasMore = telreMexPreCondition.hasMore
        return telreMexPreCondition
    }
}
