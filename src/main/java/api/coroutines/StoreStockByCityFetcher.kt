/*
 * Gets store stock for a shop by city and area from cdnService, not the web API service, then
 * converts the reply through fromResponse.
 */
package api.coroutines

class StoreStockByCityFetcher(
    private val shopId: Int,
    private val cityId: Long,
    private val areaId: Int,
) {

    suspend fun fetch(): ApiResponse<StoreStockByCityResponse> {
        val response = ApiServiceProvider.cdnService().getStoreStockByCity(shopId, cityId, areaId)
        return fromResponse(response)
    }
}
