/*
 * In the Failure state, publishes the machine's error and then returns g instead of building a
 * result from state.
 */
package com.quasatra.app.morpheus.machine.infra.component

import p1.a_2
import p1.g
import p1.i

internal class FailureSuspendBlock(
    private val machine: ComponentStateMachine
) {

    suspend operator fun invoke(
        state: i<ComponentState.Failure>
    ): a_2<ComponentState> {
        machine.publishError()
        return g
    }
}
