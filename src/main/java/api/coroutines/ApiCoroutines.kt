package api.coroutines

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.exception.ApolloException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException

/** GraphQL operations run from coroutines. */
object ApiCoroutines {
    /** The operation's answer, fetched on the IO dispatcher; null when the request failed. */
    suspend fun <T> execute(operation: Operation<*, T, *>): Response<T>? = withContext(Dispatchers.IO) {
        try {
            GraphQLApiClient.bffClient.execute(operation)
        } catch (e: ApolloException) {
            null
        } catch (e: IOException) {
            null
        }
    }
}
