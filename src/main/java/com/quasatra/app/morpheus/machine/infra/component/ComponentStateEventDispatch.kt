/*
 * Wraps one EventPayload as a suspending function of a CoroutineScope that, when invoked, forwards
 * it to the machine's dispatchEvent.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.model.EventPayload

import kotlinx.coroutines.CoroutineScope

internal class ComponentStateEventDispatch(
    private val machine: ComponentStateMachine,
    private val event: EventPayload
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        machine.dispatchEvent(event)
    }
}
