/*
 * Sends a GraphQL mutation from a coroutine, picking the client by a config flag that is checked
 * on every call.
 */
package api.coroutines

import com.torlanix.base.config.AppConfigHelper

suspend fun mutation(
    mutation: h0.l_2<out h0.m_2.a_2, Any, out h0.m_2.b_2>
): h0.p_2 {
    // Persisted queries go through their own client
    val client = if (AppConfigHelper.isBffPersistedQueryEnabled()) GraphQLApiClient.bffPersistedQueryClient else GraphQLApiClient.bffClient
    return o0.d_2.a(client.a(mutation)).await()
}
