package com.quasatra.app.morpheus.core.eventbus

import com.quasatra.app.morpheus.model.EventPayload
import java.util.concurrent.CopyOnWriteArrayList

/** The engine's event bus: listeners by channel, each taking the event names its option targets. */
class EventEmitter : IEventEmitter() {
    /** A listener of [channel] (every channel when null), with the event names it takes. */
    private class Entry(val channel: String?, val listener: (EventPayload) -> Unit, val holder: EventFlowHolder)

    private val entries = CopyOnWriteArrayList<Entry>()

    override suspend fun subscribeWithChannel(channelName: String, option: SubscribeOption, listener: (EventPayload) -> Unit) {
        entries += Entry(channelName, listener, EventFlowHolder(option.targetEvents) { listener(it) })
    }

    override fun unsubscribeWithChannel(channelName: String, listener: (EventPayload) -> Unit) {
        entries.removeAll { it.channel == channelName && it.listener === listener }
    }

    override suspend fun subscribeAll(onEvent: (eventPayload: EventPayload) -> Unit) {
        entries += Entry(null, onEvent, EventFlowHolder { onEvent(it) })
    }

    override suspend fun publish(channelName: String, event: EventPayload) {
        entries.filter { it.channel == null || it.channel == channelName }
            .filter { "*" in it.holder.targetEvents || event.type in it.holder.targetEvents }
            .forEach { it.holder.listener(event) }
    }

    override fun channelCount(): Int = entries.mapNotNull { it.channel }.distinct().size
}
