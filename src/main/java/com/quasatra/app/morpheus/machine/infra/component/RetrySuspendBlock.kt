/*
 * Handles a Retry event in the Failure state by returning RetryingResult. The event's contents are
 * never read.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.model.ComponentEvent
import p1.a_2
import p1.i

internal object RetrySuspendBlock {

    suspend operator fun invoke(
        retry: ComponentEvent.Retry,
        state: i<ComponentState.Failure>
    ): a_2<ComponentState> {
        return state.a(RetryingResult)
    }
}
