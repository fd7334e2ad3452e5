/*
 * Wires the Checking state by passing the invoke of a new CheckingSuspendBlock, built on the
 * shared machine, to b on the state builder.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.model.ComponentEvent
import p1.f_2

internal class CheckingStateBlock(
    private val machine: ComponentStateMachine
) {

    fun invoke(
        state: f_2<
                ComponentState.Checking,
                ComponentState,
                ComponentEvent>
    ) {
        with(state) {
            b(CheckingSuspendBlock(machine)::invoke)
        }
    }
}
