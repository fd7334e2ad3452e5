package api.coroutines

import retrofit2.HttpException
import retrofit2.Response

object ApiResponses {
    /**
     * The data of a successful answer. Throws [HttpException] on an HTTP error status and
     * [ApiException] on any other return code or a missing body or data.
     */
    fun <T> parse(response: Response<out ApiEnvelope<T>>): T {
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body() ?: throw ApiException(null, "empty body")
        val data = body.payload()
        if (!body.isSuccess() || data == null) throw ApiException(body.returnCode, body.message)
        return data
    }
}
