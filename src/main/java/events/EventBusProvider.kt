/*
 * One process-wide instance keeps subscriber lambdas in a copy-on-write list; post calls each of
 * them in order on the caller's thread.
 */
package events

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app-wide event bus: each posted event goes to every registered subscriber.
 */
class EventBusProvider private constructor() {
    private val subscribers = CopyOnWriteArrayList<(Any) -> Unit>()

    fun register(subscriber: (Any) -> Unit) {
        subscribers.add(subscriber)
    }

    /**
     * Removal goes by equality, so pass the same lambda instance that was registered.
     */
    fun unregister(subscriber: (Any) -> Unit) {
        subscribers.remove(subscriber)
    }

    fun post(event: Any) {
        subscribers.forEach { it(event) }
    }

    companion object {
        private val instance = EventBusProvider()

        @JvmStatic
        fun instance(): EventBusProvider = instance
    }
}
