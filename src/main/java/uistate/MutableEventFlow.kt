package uistate

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** One-off events, each for a key; collectors get the events emitted while they collect. */
class MutableEventFlow<K, E> {
    private val flow = MutableSharedFlow<Pair<K, E>>(extraBufferCapacity = 64)
    val events: SharedFlow<Pair<K, E>> = flow

    suspend fun emit(key: K, event: E) = flow.emit(key to event)
}
