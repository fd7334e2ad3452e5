/*
 * Removes the config at the event's path and publishes that the delete is ready. Unlike the
 * delete-component path, it does not refresh component references.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.a_2
import p1.g
import p1.i

internal class DeleteConfigHandler(
    private val machine: PageStateMachine,
) : suspend (PageEvent.DeleteConfig, i<PageState.Ready>) -> a_2<PageState> {

    override suspend fun invoke(ev: PageEvent.DeleteConfig, scope: i<PageState.Ready>): a_2<PageState> {
        machine.deleteConfig(ev.path)
        machine.publishDeleteConfigReady()
        return g.a
    }
}
