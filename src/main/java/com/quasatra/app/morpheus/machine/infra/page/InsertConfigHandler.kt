/*
 * Inserts the event's value into the config at its path and index, then publishes that the insert
 * is ready, without refreshing component references.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.a_2
import p1.g
import p1.i

internal class InsertConfigHandler(
    private val machine: PageStateMachine,
) : suspend (PageEvent.InsertConfig, i<PageState.Ready>) -> a_2<PageState> {

    override suspend fun invoke(ev: PageEvent.InsertConfig, scope: i<PageState.Ready>): a_2<PageState> {
        machine.insertConfig(ev.path, ev.value, ev.index)
        machine.publishInsertConfigReady()
        return g.a
    }
}
