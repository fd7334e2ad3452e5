/*
 * Wires the ExceedDepth state to ExceedDepthSuspendBlock through b. Being an object, it holds no
 * machine and keeps no state.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.model.ComponentEvent
import p1.f_2

internal object ExceedDepthStateBlock {

    fun invoke(
        state: f_2<
                ComponentState.ExceedDepth,
                ComponentState,
                ComponentEvent>
    ) {
        with(state) {
            b(ExceedDepthSuspendBlock::invoke)
        }
    }
}
