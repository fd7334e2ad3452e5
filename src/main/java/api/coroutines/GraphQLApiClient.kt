/*
 * Posts GraphQL operations to the current host over OkHttp and parses the reply into Apollo
 * Response objects. GraphQlCall only defers to its client's execute, which makes one or two posts.
 * Each post builds the body, takes the OkHttpClient for that host and parses the reply. Each
 * client caches one OkHttpClient, replaced when HostProvider's host changes.
 */
package api.coroutines

import appprovider.ProviderManager
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.exception.ApolloException
import com.torlanix.base.config.AppSettings
import httpclient.HttpClientFactory
import networkconfig.HostProvider
import networkconfig.NetworkSetup
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The shop's GraphQL (BFF) clients: [bffClient] sends each query's document;
 * [bffPersistedQueryClient] sends only the document's hash first and the document when the
 * server does not know it yet (automatic persisted queries).
 */
object GraphQLApiClient {
    /**
     * The two clients share no state; each caches its own OkHttpClient.
     */
    val bffClient = GraphQlHttpClient(persistedQueries = false)
    val bffPersistedQueryClient = GraphQlHttpClient(persistedQueries = true)
}

/** One GraphQL request, run by [execute]. */
class GraphQlCall<T>(private val client: GraphQlHttpClient, private val operation: Operation<*, T, *>) {
    fun execute(): Response<T> = client.execute(operation)
}

/**
 * Posts operations to https://host/graphql over OkHttp and parses the answer into data and
 * errors. An HTTP error status throws [ApolloException].
 */
class GraphQlHttpClient(private val persistedQueries: Boolean) {
    private var client: Pair<String, OkHttpClient>? = null

    /**
     * Synchronized so a host change builds only one client, and the host and client are read and
     * replaced as one pair.
     */
    @Synchronized
    private fun httpClient(host: String): OkHttpClient {
        client?.takeIf { it.first == host }?.let { return it.second }
        val context = ProviderManager.getInstance().provider.getProviderAppContext()
        val interceptors = NetworkSetup.createInterceptors(context, AppSettings.isLogEnabled(), AppSettings.getAppKey(), true)
        return HttpClientFactory.create(AppSettings, interceptors, NetworkSetup.getClientConfig()).also { client = host to it }
    }

    fun <T> a(operation: Operation<*, T, *>): GraphQlCall<T> = GraphQlCall(this, operation)

    fun <T> execute(operation: Operation<*, T, *>): Response<T> {
        if (persistedQueries) {
            // Sends the hash only, without the document. Any reply without a
            // PersistedQueryNotFound error is returned, even one carrying other errors; errors of
            // [PersistedQueryNotFound] fall through to a second post.
            val response = post(operation, autoPersist = true, withDocument = false)
            if (response.errors.orEmpty().none { it.message == PERSISTED_QUERY_NOT_FOUND }) return response
        }
        // The plain client's only post. For the persisted client, autoPersist stays true, so the
        // hash goes along with the document.
        return post(operation, autoPersist = persistedQueries, withDocument = true)
    }

    private fun <T> post(operation: Operation<*, T, *>, autoPersist: Boolean, withDocument: Boolean): Response<T> {
        // The host is read once per post and picks both the URL and the client, so the two always
        // agree.
        val host = HostProvider.getHost()
        val body = operation.composeRequestBody(autoPersist, withDocument, ScalarTypeAdapters.DEFAULT)
        val request = Request.Builder()
            .url("https://$host/graphql")
            .header("X-APOLLO-OPERATION-NAME", operation.name().name())
            .post(body.toByteArray().toRequestBody("application/json; charset=utf-8".toMediaType()))
            .build()
        // use closes the response even when the status check throws, and parse reads the body
        // before that close.
        httpClient(host).newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw ApolloException("HTTP ${response.code} ${response.message}")
            return operation.parse(response.body!!.source())
        }
    }

    companion object {
        /**
         * Matched exactly against each error's message.
         */
        const val PERSISTED_QUERY_NOT_FOUND = "PersistedQueryNotFound"
    }
}
