/*
 * Handles an add-component event in the Ready state: it writes the event's value at its path into
 * the config, refreshes component references, then publishes that the add is ready.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.a_2
import p1.g
import p1.i

internal class AddComponentHandler(
    private val machine: PageStateMachine,
) : suspend (PageEvent.AddComponent, i<PageState.Ready>) -> a_2<PageState> {

    override suspend fun invoke(ev: PageEvent.AddComponent, scope: i<PageState.Ready>): a_2<PageState> {
        machine.editConfig(ev.path, ev.value)
        // Runs after editConfig, so the references are rebuilt from the config that already holds
        // the new value.
        machine.updateComponentRefs()
        machine.publishAddComponentReady()
        return g.a
    }
}
