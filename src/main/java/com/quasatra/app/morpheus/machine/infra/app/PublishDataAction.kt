/*
 * Suspend action that publishes a fixed READY payload on the machine's own channel through the
 * app-global event emitter, ignoring the scope argument.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.EventPayload
import kotlinx.coroutines.CoroutineScope

internal class PublishDataAction(
    private val machine: AppStateMachine
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        machine.context.appGlobal.eventEmitter.publish(
            machine.channelName,
            EventPayload("READY")
        )
    }
}
