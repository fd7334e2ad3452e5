/*
 * Fetches the config away from the caller's dispatcher and maps the outcome to one of three
 * results: fetched, null or failed.
 */
package com.quasatra.app.morpheus.machine.infra.component

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p1.a_2
import p1.i

internal class FetchingSuspendBlock(
    private val machine: ComponentStateMachine
) {

    suspend operator fun invoke(
        state: i<ComponentState.Fetching>
    ): a_2<ComponentState> {
        DCLogger.log(
            LogLevel.Verbose,
            FetchStartMessage
        )
        return try {
            // getConfig runs on Dispatchers.IO, so a blocking fetch does not hold the calling
            // coroutine's thread.
            val result = withContext(Dispatchers.IO) {
                machine.getConfig()
            }
            DCLogger.log(
                LogLevel.Verbose,
                FetchedMessage(result)
            )
            // A null config counts as an error even though no exception was thrown, and the log
            // above has already recorded it as fetched.
            if (result == null) {
                machine.setError("null result")
                state.a(NullResultState)
            } else {
                // On success the error is cleared, then the config is set in memory and in the
                // store, then preEntryReady runs, as on the Checking path.
                machine.clearError()
                machine.setConfig(result)
                machine.setConfigToStore(result)
                machine.preEntryReady()
                state.a(FetchedState)
            }
        } catch (error: Exception) {
            val message = error.message
            // An exception with no message still records non-null error text.
            machine.setError(message ?: "unknown error")
            state.a(FailedState)
        }
    }
}
