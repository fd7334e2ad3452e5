/*
 * Fetches the page's tag related config on the IO dispatcher and records the outcome on the
 * machine. A null result sets the error "no config". Success clears the error, stores the wrapped
 * config and calls preEntryReady before the completed action is returned. Any other exception sets
 * the error from its message.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.model.PageEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p1.f_2
import p1.i

// On entering, loads the page's tag related config; a missing config or a failure records an error.
internal class TagRelatedFetchingHandler(private val machine: PageStateMachine) :
    (f_2<PageState.TagRelatedFetching, PageState, PageEvent>) -> Unit {
    override fun invoke(inState: f_2<PageState.TagRelatedFetching, PageState, PageEvent>) {
        inState.b {
            DCLogger.log(LogLevel.Verbose, tagRelatedFetchStartLog())
            try {
                val data = withContext(Dispatchers.IO) { machine.getPageTagRelatedConfig() }
                DCLogger.log(LogLevel.Verbose, tagRelatedDataLog(data))
                if (data == null) {
                    machine.setError("no config")
                    return@b i.a(tagRelatedNoConfigAction())
                }
                // Clearing comes before setConfig and preEntryReady, so an error left by an
                // earlier failed fetch is gone once the new config is stored.
                machine.clearError()
                machine.setConfig(PageConfig.PageTagRelatedType(data))
                machine.preEntryReady()
                i.a(tagRelatedCompletedAction())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                DCLogger.log(LogLevel.Error, tagRelatedErrorLog(e))
                machine.setError(e.message ?: "unknown error")
                i.a(tagRelatedFailedAction())
            }
        }
    }
}
