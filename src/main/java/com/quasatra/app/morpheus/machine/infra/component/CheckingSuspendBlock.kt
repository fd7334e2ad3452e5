/*
 * Runs in the Checking state: it logs, then returns one of three results, testing recursion depth
 * first and config presence second.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import p1.a_2
import p1.i

internal class CheckingSuspendBlock(
    private val machine: ComponentStateMachine
) {

    suspend operator fun invoke(
        state: i<ComponentState.Checking>
    ): a_2<ComponentState> {
        DCLogger.log(
            LogLevel.Verbose,
            CheckingLogMessage(machine)
        )
        if (machine.isExceedRecursionDepth()) {
            return state.a(DepthExceededResult)
        }
        if (!machine.hasConfig()) {
            return state.a(NoConfigResult)
        }
        // The store write and preEntryReady run only when both guards pass, so either early return
        // leaves the store untouched.
        machine.setConfigToStoreFromContext()
        machine.preEntryReady()
        return state.a(CheckedResult)
    }
}
