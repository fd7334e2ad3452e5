/*
 * Declares the event-bus operations as open members that subclasses override: subscribing by
 * channel, unsubscribing, subscribing to all, publishing, and channel count. Every default body
 * does nothing, and channelCount returns null.
 */
package com.quasatra.app.morpheus.core.eventbus

import com.quasatra.app.morpheus.model.EventPayload

abstract class IEventEmitter {
    open suspend fun subscribeWithChannel(
        channelName: String,
        option: SubscribeOption = SubscribeOption(),
        listener: (EventPayload) -> Unit
    ) {
    }

    open fun unsubscribeWithChannel(
        channelName: String,
        listener: (EventPayload) -> Unit
    ) {
    }

    open suspend fun subscribeAll(onEvent: (eventPayload: EventPayload) -> Unit) {
    }

    open suspend fun publish(channelName: String, event: EventPayload) {
    }

    open fun channelCount(): Int? = null
}
