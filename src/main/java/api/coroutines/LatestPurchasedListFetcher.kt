/*
 * Loads the latest purchased list for a member from the web API, one page per pageIndex, and
 * converts the reply through fromResponse.
 */
package api.coroutines

class LatestPurchasedListFetcher(
    private val memberId: Int,
    private val pageIndex: Int,
) {

    suspend fun fetch(): ApiResponse<LatestPurchasedResponse> {
        val response = ApiServiceProvider.webApiService().getLatestPurchasedList(memberId, pageIndex)
        return fromResponse(response)
    }
}
