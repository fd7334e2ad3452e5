package o0

import api.coroutines.GraphQlCall
import com.apollographql.apollo.api.Response
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/** Coroutine form of a GraphQL call. */
object d_2 {
    /** Runs [call] on the IO dispatcher; its answer (or failure) completes the Deferred. */
    fun <T> a(call: GraphQlCall<T>): Deferred<Response<T>> =
        CoroutineScope(Dispatchers.IO).async { call.execute() }
}
