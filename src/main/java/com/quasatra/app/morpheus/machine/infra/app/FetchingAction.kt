/*
 * Starts an init config fetch for the Fetching state: logs, publishes the fetching status, runs
 * the injected before-fetch actions, calls getInitConfig, then returns g.a.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p1.a_2
import p1.g
import p1.i

internal class FetchingAction(val machine: AppStateMachine) : suspend (i<AppState.Fetching>) -> a_2<out AppState> {
    override suspend operator fun invoke(scope: i<AppState.Fetching>): a_2<out AppState> {
        DCLogger.log(LogLevel.Verbose, FetchLogMessage)
        machine.publishFetching()
        machine.runInjectedFetchBeforeActions()
        // getInitConfig runs on Dispatchers.IO, and this suspends until that call returns.
        withContext(Dispatchers.IO) {
            machine.getInitConfig()
        }
        // the fetch result arrives later as an event
        return g.a
    }
}
