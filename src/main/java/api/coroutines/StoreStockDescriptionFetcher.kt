/*
 * Gets a store's stock description from cdnService and converts the raw response through
 * fromResponse into an ApiResponse.
 */
package api.coroutines

class StoreStockDescriptionFetcher(
    private val storeId: Int,
) {

    suspend fun fetch(): ApiResponse<StoreStockDescriptionResponse> {
        val response = ApiServiceProvider.cdnService().getStoreStockDescription(storeId)
        return fromResponse(response)
    }
}
