package apiresponse

import api.coroutines.ApiEnvelope
import retrofit2.Response

object ApiResponses {
    /** The answer's data as a Result: failure with the HTTP or API error that parse throws. */
    fun <T> toResult(response: Response<out ApiEnvelope<T>>): Result<T> =
        runCatching { api.coroutines.ApiResponses.parse(response) }

    /** The answer's body. Throws [retrofit2.HttpException] on an HTTP error status or a missing body. */
    fun <T> unwrap(response: Response<T>): T {
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
        return response.body() ?: throw retrofit2.HttpException(response)
    }

    /** Checks that the answer is a failure worth reporting; throws [IllegalStateException] for a successful one. */
    fun validate(response: Response<*>) {
        check(!response.isSuccessful) { "HTTP ${response.code()} is no failure" }
    }
}
