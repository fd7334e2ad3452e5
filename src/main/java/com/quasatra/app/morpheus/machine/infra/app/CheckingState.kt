/*
 * Within the block given to inState.b, reads the stored init config and, when one exists, applies
 * it to the machine (config, app global, processor unit, subscriber, scaffold, init actions), runs
 * the init actions, then passes CheckedStep to state.a.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.AppEvent
import p1.f_2

internal class CheckingState(val machine: AppStateMachine) : (f_2<AppState.Checking, AppState, AppEvent>) -> Unit {
    override fun invoke(inState: f_2<AppState.Checking, AppState, AppEvent>) {
        inState.b { state ->
            val initConfigRaw = machine.context.appGlobal.configStore.getInitConfig() ?: return@b state.a(CheckingMissingStep)
            machine.setConfigFromStore()
            machine.updateAppGlobal(initConfigRaw)
            machine.spawnProcessorUnit(initConfigRaw)
            machine.spawnSubscriber(initConfigRaw)
            machine.spawnScaffold(initConfigRaw)
            machine.setInitActions(initConfigRaw)
            machine.runInitActions()
            state.a(CheckedStep)
        }
    }
}
