/*
 * Asks the web API to remove the shop's member photo, returning a Result.
 */
package api.coroutines

import apiresponse.ApiResponses

suspend fun removeMemberPhoto(shopCode: Int): Result<Boolean> {
    return ApiResponses.toResult(ApiServiceProvider.getWebApiService().removeMemberPhoto(shopCode))
}
