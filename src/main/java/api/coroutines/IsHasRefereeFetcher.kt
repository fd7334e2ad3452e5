/*
 * Calls getIsHasReferee on the web API service with the shop, account and refresh flag, and
 * converts the reply through fromResponse.
 */
package api.coroutines

class IsHasRefereeFetcher(
    private val shopId: Int,
    private val account: String,
    private val refresh: Boolean,
) {

    suspend fun fetch(): ApiResponse<Boolean> {
        val response = ApiServiceProvider.webApiService().getIsHasReferee(shopId, account, refresh)
        return fromResponse(response)
    }
}
