package app.referee.link

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class ScopedCallbackTask<T>(
    val execute: suspend () -> T,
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
}
