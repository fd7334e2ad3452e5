/*
 * Handles a failed init config fetch: runs the injected fetch-error actions with the event, sets
 * an error on the machine context, then passes FetchErrorStep to scope.a.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.AppEvent
import p1.a_2
import p1.i

internal class FetchingError(val machine: AppStateMachine) : suspend (AppEvent.GetInitConfigError, i<AppState.Fetching>) -> a_2<out AppState> {
    override suspend fun invoke(
        e1: AppEvent.GetInitConfigError,
        scope: i<AppState.Fetching>,
    ): a_2<out AppState> {
        machine.runInjectedFetchErrorActions(e1)
        machine.context.setError("")
        return scope.a(FetchErrorStep)
    }
}
