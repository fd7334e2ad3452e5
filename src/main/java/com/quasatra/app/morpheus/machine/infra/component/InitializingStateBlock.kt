/*
 * Wires the Initializing state by passing the invoke of an InitializingSuspendBlock, built on the
 * shared machine, to b on the state builder.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.model.ComponentEvent
import p1.f_2

internal class InitializingStateBlock(
    private val machine: ComponentStateMachine
) {

    fun invoke(
        state: f_2<
                ComponentState.Initializing,
                ComponentState,
                ComponentEvent>
    ) {
        with(state) {
            b(InitializingSuspendBlock(machine)::invoke)
        }
    }
}
