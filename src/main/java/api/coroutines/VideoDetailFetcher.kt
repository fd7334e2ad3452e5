/*
 * Returns the web API service's video detail for one video directly, without fromResponse.
 */
package api.coroutines

class VideoDetailFetcher(
    private val videoId: Int,
) {

    suspend fun fetch(): VideoDetailApiModel {
        return ApiServiceProvider.webApiService()
            .getVideoDetail(videoId)
    }
}
