/*
 * Wires the Failure state: FailureSuspendBlock runs through b, and a Retry event is handed to
 * RetrySuspendBlock.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.model.ComponentEvent
import p1.c_2
import p1.f_2

internal class FailureStateBlock(
    private val machine: ComponentStateMachine
) {

    fun invoke(
        state: f_2<
                ComponentState.Failure,
                ComponentState,
                ComponentEvent>
    ) {
        with(state) {
            b(FailureSuspendBlock(machine)::invoke)
            // Retry handling is registered with the CANCEL_PREVIOUS value from c_2, keyed by the
            // Retry event class.
            a(
                ComponentEvent.Retry::class,
                c_2.CANCEL_PREVIOUS,
                RetrySuspendBlock::invoke
            )
        }
    }
}
