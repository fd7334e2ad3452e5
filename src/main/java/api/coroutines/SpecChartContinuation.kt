/*
 * Fetches a product's spec chart from the FTS service as a Result.
 */
package api.coroutines

import apiresponse.ApiResponses

/**
 * FtsApiServiceHolder.ftsApiService must be assigned beforehand, or reading the lateinit property
 * throws.
 */
suspend fun getSpecChart(shopCode: Int, productId: Int, language: String): Result<Pair<SpecChart, String?>> {
    return ApiResponses.toResult(FtsApiServiceHolder.ftsApiService.getSpecChart(shopCode, productId, "AndroidApp", language))
}
