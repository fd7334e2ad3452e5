/*
 * Sets up the Checking state by passing a CheckingEntry, bound to the same machine, to inState's
 * b.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.f_2

internal class CheckingState(private val machine: PageStateMachine)
    : (f_2<PageState.Checking, PageState, PageEvent>) -> Unit {

    override fun invoke(inState: f_2<PageState.Checking, PageState, PageEvent>) {
        inState.b(CheckingEntry(machine))
    }
}
