package app.referee.link

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class ScopedCallbackTask<T>(
    val executeBlock: suspend () -> T,
    val callback: ((T) -> Unit)?
) {
    /**
     * SupervisorJob stops one failed child from cancelling the others. Main.immediate skips
     * redispatch when already on the main thread.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    val onFinal: CoroutineScope.() -> Unit = {}
    val timeoutMillis: Long = 60_000L
    var active: Boolean = true

    /** Whether polling was stopped by [stop]. */
    val isStopped: Boolean get() = !active

    /** Polls [executeBlock] in [scope] every [timeoutMillis], handing each result to [callback], until [stop]. */
    fun start() {
        active = true
        @Suppress("UNCHECKED_CAST")
        scope.launch { PollerStartBlock(true, onFinal, this@ScopedCallbackTask as Poller<Any>).run(this) }
    }

    /** Ends polling after the current call. */
    fun stop() {
        active = false
    }
}
