/*
 * Forwards each flow emission to the task's callback; emissions are dropped while it is null.
 */
package app.referee.link

import kotlinx.coroutines.flow.FlowCollector

internal class FlowCallbackCollector<T>(
    private val task: ScopedCallbackTask<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        task.callback?.invoke(value)
    }
}
