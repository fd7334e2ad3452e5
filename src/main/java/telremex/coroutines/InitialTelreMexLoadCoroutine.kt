/*
 * Runs the first page load by combining two GraphQL requests: the sale page category list with CMS
 * data and the search filters for the same category. Once both flows have emitted, every new value
 * from either one passes through InitialLoadStateUpdater, which stores filters and paging state on
 * the presenter, and then InitialLoadCollector, which updates the view. Errors that reach the
 * outer catch are only logged, and only when logErrors is set.
 */
package telremex.coroutines

import api.coroutines.GraphQlQueries
import app.error.ErrorHandler
import app.search.SearchFilterData
import com.torlanix.base.retrofit.DisplayCodeException
import com.torlanix.graphql.api.telreMex.Android_getSalePageCategoryListWithCMSQuery
import com.torlanix.graphql.api.search.Android_searchFiltersQuery
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import dordaren.response.toErrorFlow
import dordaren.response.toResponseFlow

class InitialTelreMexLoadCoroutine(
    private val presenter: TelreMexPresenter,
    private val logErrors: Boolean,
    private val refresh: Boolean
) {

    suspend operator fun invoke() {
        try {
            val categoryId = presenter.categoryId
            val pageSize = presenter.pageSize

            // GraphQL errors in this response become a DisplayCodeException carrying the first
            // error's message; nothing catches it before combine, so it ends the whole load in the
            // outer catch.
            val telreMexFlow = TelreMexDataFlow(
                GraphQlQueries.queryCms(
                    Android_getSalePageCategoryListWithCMSQuery(
                        itemCategoryId = categoryId,
                        first = pageSize,
                        forceRefresh = refresh
                    )
                )
                    .toResponseFlow()
                    .toErrorFlow { errors, _ -> throw DisplayCodeException(errors.first().message) }
            )

            val filterFlow = GraphQlQueries.querySearch(
                Android_searchFiltersQuery(
                    categoryId = presenter.categoryId,
                    keyword = ""
                )
            )
                .toResponseFlow()
                .toErrorFlow(null)

            // A failing filter request still lets the sale page list through
            SearchFilterDataFlow(filterFlow)
                .catch { emit(SearchFilterData()) }
                .combine(telreMexFlow) { searchFilters, response ->
                    InitialLoadStateUpdater(presenter)(searchFilters, response)
                }
                .collect(InitialLoadCollector(presenter))
        } catch (error: Throwable) {
            if (logErrors) ErrorHandler.handleError(error)
        }
    }
}
