/*
 * Suspend action that hands one captured event payload to the machine's dispatchEvent; the
 * coroutine scope it receives is unused.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.EventPayload
import kotlinx.coroutines.CoroutineScope

internal class EventListenerAction(
    private val machine: AppStateMachine,
    private val event: EventPayload
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        machine.dispatchEvent(event)
    }
}
