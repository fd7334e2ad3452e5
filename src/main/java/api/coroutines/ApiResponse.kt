package api.coroutines

import retrofit2.Response

/**
 * The outcome of an API call: its data, an error return code from the shop, or an HTTP error.
 */
sealed class ApiResponse<out T> {
    data class Success<T>(val data: T) : ApiResponse<T>()

    data class Failure(val returnCode: String?, val message: String?) : ApiResponse<Nothing>()

    data class HttpError(val code: Int, val message: String) : ApiResponse<Nothing>()
}

/**
 * A successful answer with data gives Success, any other return code (or missing data) Failure,
 * an HTTP error status HttpError.
 */
fun <T> fromResponse(response: Response<out ApiEnvelope<T>>): ApiResponse<T> {
    if (!response.isSuccessful) return ApiResponse.HttpError(response.code(), response.message())
    val body = response.body() ?: return ApiResponse.Failure(null, null)
    val data = body.payload()
    return if (body.isSuccess() && data != null) ApiResponse.Success(data) else ApiResponse.Failure(body.returnCode, body.message)
}
