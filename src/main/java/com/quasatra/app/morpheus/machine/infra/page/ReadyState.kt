/*
 * Builds the Ready state. It passes ReadyEntry to inState's b, then registers one handler for each
 * of five page event classes through inState's a. All five handlers share the same machine and the
 * same policy value.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.c_2
import p1.f_2

internal class ReadyState(private val machine: PageStateMachine)
    : (f_2<PageState.Ready, PageState, PageEvent>) -> Unit {

    override fun invoke(inState: f_2<PageState.Ready, PageState, PageEvent>) {
        inState.b(ReadyEntry(machine))
        // One policy value, CANCEL_PREVIOUS, is reused for every registration below, so changing
        // it here changes it for all five events.
        val policy = c_2.CANCEL_PREVIOUS
        inState.a(PageEvent.AddComponent::class, policy, AddComponentHandler(machine))
        inState.a(PageEvent.DeleteComponent::class, policy, DeleteComponentHandler(machine))
        inState.a(PageEvent.EditConfig::class, policy, EditConfigHandler(machine))
        inState.a(PageEvent.DeleteConfig::class, policy, DeleteConfigHandler(machine))
        inState.a(PageEvent.InsertConfig::class, policy, InsertConfigHandler(machine))
    }
}
