/*
 * Handles a delete-component event in the Ready state: it removes the config at the event's path,
 * refreshes component references, then publishes that the delete is ready.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.a_2
import p1.g
import p1.i

internal class DeleteComponentHandler(
    private val machine: PageStateMachine,
) : suspend (PageEvent.DeleteComponent, i<PageState.Ready>) -> a_2<PageState> {

    override suspend fun invoke(ev: PageEvent.DeleteComponent, scope: i<PageState.Ready>): a_2<PageState> {
        machine.deleteConfig(ev.path)
        // Runs after deleteConfig, so references no longer include the removed entry.
        machine.updateComponentRefs()
        machine.publishDeleteComponentReady()
        return g.a
    }
}
