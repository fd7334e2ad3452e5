/*
 * Runs when the machine enters Ready and only publishes that the page is ready.
 */
package com.quasatra.app.morpheus.machine.infra.page

import p1.a_2
import p1.g
import p1.i

internal class ReadyEntry(
    private val machine: PageStateMachine,
) : suspend (i<PageState.Ready>) -> a_2<PageState> {

    override suspend fun invoke(scope: i<PageState.Ready>): a_2<PageState> {
        machine.publishReady()
        return g.a
    }
}
