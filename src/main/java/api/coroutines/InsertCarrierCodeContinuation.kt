/*
 * Wraps the web API's insert-or-update carrier code call, converting its response into a Result.
 */
package api.coroutines

import apiresponse.ApiResponses

suspend fun insertOrUpdateCarrierCode(shopCode: Int, carrierCode: String): Result<String> {
    return ApiResponses.toResult(ApiServiceProvider.getWebApiService().insertOrUpdateCarrierCode(shopCode, carrierCode))
}
