package app.referee.link

import app.logging.ApiErrorEvent
import retrofit2.HttpException

/** An HTTP failure as the API error event that the logger reports. */
object HttpErrorMapper {
    @JvmStatic
    fun map(e: HttpException, errorCode: String): ApiErrorEvent {
        val raw = e.response()?.raw()
        return ApiErrorEvent(
            responseStatus = e.code(),
            url = raw?.request?.url?.toString() ?: "",
            method = raw?.request?.method ?: "",
            responseBody = e.response()?.errorBody()?.string() ?: "",
            errorCode = errorCode,
        )
    }
}
