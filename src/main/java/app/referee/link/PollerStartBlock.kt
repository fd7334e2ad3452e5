package app.referee.link

import app.error.ErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flowOn

/**
 * Polls [poller] on the IO dispatcher until it is stopped, handing each result to its collector.
 * [onError] always runs once polling ends.
 */
internal class PollerStartBlock(
    private val rethrow: Boolean,
    private val onError: (CoroutineScope) -> Unit,
    private val poller: Poller<Any>
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            channelFlow {
                while (poller.active) {
                    send(poller.executeBlock())
                    // Each result is followed by a pause of timeoutMillis before the next call.
                    delay(poller.timeoutMillis)
                }
            }.flowOn(Dispatchers.IO).collect(FlowCallbackCollector(poller))
        } catch (t: Throwable) {
            // When rethrow is false, the error is swallowed.
            if (rethrow) {
                ErrorHandler.handleError(t)
            }
        } finally {
            // This runs after completion, cancellation or failure alike.
            onError.invoke(scope)
        }
    }
}
