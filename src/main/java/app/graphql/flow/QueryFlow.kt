package app.graphql.flow

import api.coroutines.GraphQLApiClient
import app.graphql.response.QueryResult
import com.apollographql.apollo.api.Operation
import dordaren.response.toResponseFlow
import graphql.PythiaResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The operation's answer, fetched once on the IO dispatcher; a failed request throws. */
@Suppress("UNCHECKED_CAST")
fun <D> queryFlow(operation: Operation<*, D, *>): Flow<QueryResult<D>> = flow {
    emit(GraphQLApiClient.bffClient.execute(operation) as PythiaResponse<Any>)
}.flowOn(Dispatchers.IO).toResponseFlow() as Flow<QueryResult<D>>
