/*
 * Loads member card metadata from the web API, converted into a Result.
 */
package api.coroutines

import apiresponse.ApiResponses

suspend fun getMemberCardMeta(): Result<MemberCardMetaResult> {
    return ApiResponses.toResult(ApiServiceProvider.getWebApiService().getMemberCardMeta())
}
