/*
 * Forwards each API error event's status, URL, method, response body and error code to the Agatha
 * logger for the owner's context.
 */
package app.brivanor

import app.logging.ApiErrorEvent
import com.torlanix.base.agatha.AgathaLogger

/** Reports API error events to the Agatha logger */
class AnalyticsLogHandler(private val owner: PhotoOwner) : (ApiErrorEvent) -> Unit {
    override fun invoke(event: ApiErrorEvent) {
        // Exceptions from getting or calling the logger are swallowed so they do not reach the
        // caller.
        try {
            AgathaLogger.getInstance(owner.context).logApiError(
                event.responseStatus,
                event.url,
                event.method,
                event.responseBody,
                event.errorCode,
            )
        } catch (ignored: Exception) {
            // ignore
        }
    }
}
