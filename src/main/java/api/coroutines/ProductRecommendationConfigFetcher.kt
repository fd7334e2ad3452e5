/*
 * Fetches the product recommendation config for a store and user from ftsApiService and wraps the
 * reply through fromResponse.
 */
package api.coroutines

class ProductRecommendationConfigFetcher(
    private val storeId: Int,
    private val userId: String,
) {

    suspend fun fetch(): ApiResponse<ProductRecommendationConfigModel> {
        // The source argument is fixed here, so callers of this fetcher cannot change it.
        val response = FtsApiServiceHolder.ftsApiService
            .getRecommendationConfig(storeId = storeId, userId = userId, source = "app")
        return fromResponse(response)
    }
}
