/*
 * Loads member card operation settings from the web API as a Result.
 */
package api.coroutines

import apiresponse.ApiResponses

suspend fun getMemberCardOperationSettings(): Result<MemberCardOperationSettingsResult> {
    return ApiResponses.toResult(ApiServiceProvider.getWebApiService().getMemberCardOperationSettings())
}
