/*
 * Requests a MelnoLor payment URL via the web API, returning the response converted to a Result.
 */
package api.coroutines

import apiresponse.ApiResponses
import com.torlanix.data.model.px.MelnoLorRequestBody

suspend fun requestMelnoLorPaymentUrl(requestBody: MelnoLorRequestBody): Result<MelnoLorResultEntity> {
    return ApiResponses.toResult(ApiServiceProvider.getWebApiService().requestMelnoLorPaymentUrl(requestBody))
}
