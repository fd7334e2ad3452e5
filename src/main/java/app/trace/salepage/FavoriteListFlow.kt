/*
 * Wraps a flow of favourite-list query results so that collecting it yields lists of trace items.
 * Each upstream result passes through the nested mapper, which converts it and emits to the
 * downstream collector.
 */
package app.trace.salepage

import app.graphql.response.QueryResult
import app.trace.data.TraceItem
import com.torlanix.graphql.api.FavoriteListQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteListFlow(private val flow: Flow<QueryResult<FavoriteListQuery.Data>>) : Flow<List<TraceItem>?> {
    override suspend fun collect(collector: FlowCollector<List<TraceItem>?>) {
        flow.collect(FavoriteListMapper(collector))
    }

    class FavoriteListMapper(private val collector: FlowCollector<List<TraceItem>?>) : FlowCollector<QueryResult<FavoriteListQuery.Data>> {
        override suspend fun emit(value: QueryResult<FavoriteListQuery.Data>) {
            // A result with no data or no favourite field emits null instead of a list.
            value.data?.favorite?.toList()?.let {
                collector.emit(TraceItem.fromFavorites(it))
            } ?: collector.emit(null)
        }
    }
}
