/*
 * Within the block given to inState.b, subscribes the machine to the app global event emitter,
 * runs the injected init actions, then passes InitializedStep to state.a.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.AppEvent
import p1.f_2

internal class InitializingState(val machine: AppStateMachine) : (f_2<AppState.Initializing, AppState, AppEvent>) -> Unit {
    override fun invoke(inState: f_2<AppState.Initializing, AppState, AppEvent>) {
        inState.b { state ->
            machine.setupEventSubscriber(machine.context.appGlobal.eventEmitter)
            machine.runInjectInitActions()
            state.a(InitializedStep)
        }
    }
}
