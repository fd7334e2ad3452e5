/*
 * Fetches one page of a shop's videos as the raw wrapper, without Result conversion.
 */
package api.coroutines

suspend fun getVideoList(shopCode: Int, pageIndex: Int, pageSize: Int): VideoEntityContentWrapper {
    return ApiServiceProvider.getWebApiService().getVideoList(shopCode, pageIndex, pageSize)
}
