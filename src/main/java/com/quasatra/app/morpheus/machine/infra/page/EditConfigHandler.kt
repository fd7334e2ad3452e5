/*
 * Writes the event's value at its path into the config and publishes that the edit is ready.
 * Component references are not refreshed here.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.a_2
import p1.g
import p1.i

internal class EditConfigHandler(
    private val machine: PageStateMachine,
) : suspend (PageEvent.EditConfig, i<PageState.Ready>) -> a_2<PageState> {

    override suspend fun invoke(ev: PageEvent.EditConfig, scope: i<PageState.Ready>): a_2<PageState> {
        machine.editConfig(ev.path, ev.value)
        machine.publishEditConfigReady()
        return g.a
    }
}
