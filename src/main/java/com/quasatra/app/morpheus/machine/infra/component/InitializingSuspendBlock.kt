/*
 * In the Initializing state, subscribes the machine to the app-wide event emitter, adds the
 * config-store and data-store waiting items, then returns InitializingResult.
 */
package com.quasatra.app.morpheus.machine.infra.component

import p1.a_2
import p1.i

internal class InitializingSuspendBlock(
    private val machine: ComponentStateMachine
) {

    suspend operator fun invoke(
        state: i<ComponentState.Initializing>
    ): a_2<ComponentState> {
        machine.setupEventSubscriber(machine.context.appGlobal.eventEmitter)
        machine.addConfigStoreWaitingItem()
        machine.addDataStoreWaitingItem()
        return state.a(InitializingResult)
    }
}
