package app.graphql.flow

import api.coroutines.GraphQLApiClient
import app.graphql.response.QueryResult
import com.apollographql.apollo.api.Operation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The operation's answer, fetched once on the IO dispatcher; a failed request throws. */
fun <D> queryFlow(operation: Operation<*, D, *>): Flow<QueryResult<D>> = flow {
    val response = GraphQLApiClient.bffClient.execute(operation)
    emit(QueryResult(response.data, response.errors.orEmpty().map { it.message }))
}.flowOn(Dispatchers.IO)
