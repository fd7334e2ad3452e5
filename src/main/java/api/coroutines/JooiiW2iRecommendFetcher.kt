/*
 * Requests W2i product recommendations from ftsApiService for a store, page size, user and
 * session. The service result is returned directly, without passing through fromResponse.
 */
package api.coroutines

import com.torlanix.data.model.jooii.W2iRequestBody

class JooiiW2iRecommendFetcher(
    private val storeId: Int,
    private val pageSize: Int,
    private val userId: String,
    private val sessionId: String,
    private val requestBody: W2iRequestBody,
) {

    suspend fun fetch(): RecommendProductsResponse {
        return FtsApiServiceHolder.ftsApiService
            .getJooiiRecommendProductsW2i(storeId, pageSize, userId, sessionId, requestBody)
    }
}
