/*
 * Wires the Fetching state by passing the invoke of a FetchingSuspendBlock, built on the shared
 * machine, to b. No events are registered here.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.model.ComponentEvent
import p1.f_2

internal class FetchingStateBlock(
    private val machine: ComponentStateMachine
) {

    fun invoke(
        state: f_2<
                ComponentState.Fetching,
                ComponentState,
                ComponentEvent>
    ) {
        with(state) {
            b(FetchingSuspendBlock(machine)::invoke)
        }
    }
}
