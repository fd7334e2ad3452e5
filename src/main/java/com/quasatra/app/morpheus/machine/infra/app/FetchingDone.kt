/*
 * Handles a successful init config fetch by applying done.data in the same setup order the
 * Checking state uses for a stored config. It adds three steps: injected after-fetch actions
 * first, a data store update, and a data-store-waiting init action. It then passes FetchedStep to
 * scope.a.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.AppEvent
import p1.a_2
import p1.i

internal class FetchingDone(val machine: AppStateMachine) : suspend (AppEvent.GetInitConfigDone, i<AppState.Fetching>) -> a_2<out AppState> {
    override suspend fun invoke(
        done: AppEvent.GetInitConfigDone,
        scope: i<AppState.Fetching>,
    ): a_2<out AppState> {
        // Injected after-fetch actions see the event before any of its data is applied.
        machine.runInjectedFetchAfterActions(done)
        machine.setConfigByRequest(done)
        machine.updateAppGlobal(done.data)
        machine.updateDataStore(done.data)
        machine.spawnProcessorUnit(done.data)
        machine.spawnSubscriber(done.data)
        machine.spawnScaffold(done.data)
        machine.setInitActions(done.data)
        machine.addDataStoreWaitingInitAction()
        machine.runInitActions()
        return scope.a(FetchedStep)
    }
}
