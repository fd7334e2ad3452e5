package api.coroutines

import com.torlanix.graphql.api.search.Android_searchFiltersQuery
import com.torlanix.graphql.api.telreMex.Android_getSalePageCategoryListWithCMSQuery
import graphql.PythiaResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** GraphQL queries as flows of their answers. */
object GraphQlQueries {
    /** One answer of the search-filters query, fetched on the IO dispatcher. */
    fun querySearch(query: Android_searchFiltersQuery): Flow<PythiaResponse<Any>> =
        flow<PythiaResponse<Any>> {
            @Suppress("UNCHECKED_CAST")
            emit(GraphQLApiClient.bffClient.execute(query) as PythiaResponse<Any>)
        }.flowOn(Dispatchers.IO)

    /** One answer of a CMS category query, fetched on the IO dispatcher. */
    fun queryCms(query: Android_getSalePageCategoryListWithCMSQuery): Flow<PythiaResponse<Any>> =
        flow<PythiaResponse<Any>> {
            @Suppress("UNCHECKED_CAST")
            emit(GraphQLApiClient.bffClient.execute(query) as PythiaResponse<Any>)
        }.flowOn(Dispatchers.IO)
}
