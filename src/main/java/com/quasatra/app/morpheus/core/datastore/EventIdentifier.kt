package com.quasatra.app.morpheus.core.datastore

import kotlin.coroutines.CoroutineContext

// Coroutine context element carrying the channel and the optional origin of an event.
class EventIdentifier(val channel: String, val from: String?) :
    CoroutineContext.Element {
    /**
     * The companion Key lets context[EventIdentifier] find this element; adding a newer
     * EventIdentifier to a context replaces the older one.
     */
    override val key: CoroutineContext.Key<*>
        get() = EventIdentifier

    override fun <R> fold(
        initial: R,
        operation: (R, CoroutineContext.Element) -> R
    ): R {
        return operation(initial, this)
    }

    companion object Key : CoroutineContext.Key<EventIdentifier>
}
