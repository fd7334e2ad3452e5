/*
 * Suspend action that subscribes the machine's event listener to the machine's channel on the
 * given emitter, with a subscribe option whose from value is that same channel name.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.core.eventbus.IEventEmitter
import com.quasatra.app.morpheus.core.eventbus.SubscribeOption
import kotlinx.coroutines.CoroutineScope

internal class SetupEventSubscriberAction(
    private val eventEmitter: IEventEmitter,
    private val machine: AppStateMachine
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        eventEmitter.subscribeWithChannel(
            machine.channelName,
            SubscribeOption(from = machine.channelName),
            machine.eventListener
        )
    }
}
