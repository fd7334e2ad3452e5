/*
 * Handles ExceedDepth with no side effects and never reads the incoming state before returning g.
 */
package com.quasatra.app.morpheus.machine.infra.component

import p1.a_2
import p1.g
import p1.i

internal object ExceedDepthSuspendBlock {

    // Leaves the state unchanged.
    suspend operator fun invoke(
        state: i<ComponentState.ExceedDepth>
    ): a_2<ComponentState> {
        return g
    }
}
