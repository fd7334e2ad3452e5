/*
 * Runs when the machine enters Initializing: it subscribes the machine to the app-global event
 * emitter, then returns SetupComplete.
 */
package com.quasatra.app.morpheus.machine.infra.page

import p1.a_2
import p1.i

internal class InitializingEntry(
    private val machine: PageStateMachine,
) : suspend (i<PageState.Initializing>) -> a_2<PageState> {

    override suspend fun invoke(scope: i<PageState.Initializing>): a_2<PageState> {
        machine.setupEventSubscriber(machine.context.appGlobal.eventEmitter)
        return i.a(SetupComplete)
    }
}
