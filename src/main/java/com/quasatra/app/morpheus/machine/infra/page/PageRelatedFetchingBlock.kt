/*
 * Loads the page-related configuration for the PageRelatedFetching state and chooses the next
 * state from the outcome. The lambda given to inState.b reads the config on the IO dispatcher. It
 * then either records an error and runs the machine's error steps, or stores the config and runs
 * the success steps.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.model.PageEvent
import com.quasatra.app.morpheus.model.aggregate.DCReadPageRelatedTypeRaw
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p1.f_2
import p1.i

class PageRelatedFetchingBlock(private val machine: PageStateMachine) {
    operator fun invoke(inState: f_2<PageState.PageRelatedFetching, PageState, PageEvent>) {
        inState.b { _ ->
            DCLogger.log(LogLevel.Verbose, PageRelatedFetchingLogMessage)

            try {
                // The read runs on Dispatchers.IO, and withContext resumes on the caller's
                // context, so the machine calls below run back there.
                val raw: DCReadPageRelatedTypeRaw? = withContext(Dispatchers.IO) {
                    machine.getPageRelatedConfig()
                }

                DCLogger.log(LogLevel.Verbose, RawConfigLogMessage(raw))

                // A null result counts as missing config, not as an exception: the error becomes
                // "no config" and PageRelatedNoConfigState is chosen instead of
                // PageRelatedFailedState.
                if (raw == null) {
                    machine.setError("no config")
                    machine.publishGetPageRelatedError()
                    machine.runFetchError()
                    i.a(PageRelatedNoConfigState)
                } else {
                    // Clearing the error first means a success after an earlier failure leaves no
                    // old error text behind.
                    machine.clearError()
                    machine.setConfig(PageConfig.PageRelatedType(raw))
                    machine.runFetchAfterSegment()
                    machine.preEntryReady()
                    i.a(PageRelatedDoneState)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DCLogger.log(LogLevel.Error, PageRelatedErrorLogMessage(e))
                // An exception with no message is recorded as "unknown error".
                machine.setError(e.message ?: "unknown error")
                machine.publishGetPageRelatedError()
                machine.runFetchError()
                i.a(PageRelatedFailedState)
            }
        }
    }
}
