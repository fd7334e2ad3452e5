package apiresponse

import api.coroutines.ApiEnvelope
import retrofit2.Response

object ApiResponses {
    /** The answer's data as a Result: failure with the HTTP or API error that parse throws. */
    fun <T> toResult(response: Response<out ApiEnvelope<T>>): Result<T> =
        runCatching { api.coroutines.ApiResponses.parse(response) }
}
