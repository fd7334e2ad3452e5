/*
 * Sets up the Initializing state by passing an InitializingEntry, bound to the same machine, to
 * inState's b.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.f_2

internal class InitializingState(private val machine: PageStateMachine)
    : (f_2<PageState.Initializing, PageState, PageEvent>) -> Unit {

    override fun invoke(inState: f_2<PageState.Initializing, PageState, PageEvent>) {
        inState.b(InitializingEntry(machine))
    }
}
