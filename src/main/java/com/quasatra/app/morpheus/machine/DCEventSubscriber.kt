package com.quasatra.app.morpheus.machine

import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.model.EventPayload

/** A machine that listens on its own channel of the event bus. */
interface DCEventSubscriber<E> {
    val channelName: String
    fun setupEventSubscriber(eventEmitter: IEventEmitter)
    fun clearEventSubscriber()
    suspend fun dispatchEvent(event: E)
    suspend fun dispatchEvent(event: EventPayload)
}
