package com.quasatra.app.morpheus.core.eventbus

import com.quasatra.app.morpheus.model.EventPayload
import java.util.concurrent.CopyOnWriteArrayList

/** The engine's event bus: listeners by channel, each taking the event names its option targets. */
class EventEmitter : IEventEmitter() {
    private class Entry(val channel: String?, val option: SubscribeOption, val listener: (EventPayload) -> Unit)

    private val entries = CopyOnWriteArrayList<Entry>()

    override suspend fun subscribeWithChannel(channelName: String, option: SubscribeOption, listener: (EventPayload) -> Unit) {
        entries += Entry(channelName, option, listener)
    }

    override fun unsubscribeWithChannel(channelName: String, listener: (EventPayload) -> Unit) {
        entries.removeAll { it.channel == channelName && it.listener === listener }
    }

    override suspend fun subscribeAll(onEvent: (eventPayload: EventPayload) -> Unit) {
        entries += Entry(null, SubscribeOption(), onEvent)
    }

    override suspend fun publish(channelName: String, event: EventPayload) {
        entries.filter { it.channel == null || it.channel == channelName }
            .filter { "*" in it.option.targetEvents || event.type in it.option.targetEvents }
            .forEach { it.listener(event) }
    }

    override fun channelCount(): Int = entries.mapNotNull { it.channel }.distinct().size
}
