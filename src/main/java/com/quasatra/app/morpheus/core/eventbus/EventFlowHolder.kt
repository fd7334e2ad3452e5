/*
 * Pairs a suspending payload listener with the event names it targets, defaulting to "*".
 */
package com.quasatra.app.morpheus.core.eventbus

import com.quasatra.app.morpheus.model.EventPayload

data class EventFlowHolder (
    val targetEvents: List<String> = listOf("*"),
    val listener: suspend (EventPayload) -> Unit

)
