/*
 * Turns each answer of a search-filters query into SearchFilterData holding the total count and
 * the category list.
 */
package telremex.coroutines

import app.search.SearchFilterData
import category.Category
import com.torlanix.graphql.api.search.Android_searchFiltersQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** A search-filters query's answers as filter data: the count and the top categories. */
class SearchFilterDataFlow(private val upstream: Flow<Any>) : Flow<SearchFilterData> {
    override suspend fun collect(collector: FlowCollector<SearchFilterData>) {
        // Each upstream value is cast to the query's Data; any other type throws
        // ClassCastException and ends collection.
        upstream.collect { data ->
            val filters = (data as Android_searchFiltersQuery.Data).searchFilters
            // A null searchFilters gives a count of 0 and no categories, rather than failing.
            collector.emit(
                SearchFilterData(
                    filters?.totalCount ?: 0,
                    filters?.categoryList.orEmpty().map { Category(it.id, it.name) },
                )
            )
        }
    }
}
