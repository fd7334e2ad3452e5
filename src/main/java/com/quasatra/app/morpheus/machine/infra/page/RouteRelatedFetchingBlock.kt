/*
 * Loads the route-related configuration for the RouteRelatedFetching state on the IO dispatcher.
 * On a null result it records "no config" and picks RouteNoConfigState; otherwise it stores the
 * config and picks RouteDoneState.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.model.PageEvent
import com.quasatra.app.morpheus.model.aggregate.DCReadRouteRelatedTypeRaw
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import p1.f_2
import p1.i

class RouteRelatedFetchingBlock(private val machine: PageStateMachine) {
    operator fun invoke(inState: f_2<PageState.RouteRelatedFetching, PageState, PageEvent>) {
        inState.b { _ ->
            DCLogger.log(LogLevel.Verbose, RouteRelatedLogMessage)

            val raw: DCReadRouteRelatedTypeRaw? = withContext(Dispatchers.IO) {
                machine.getRouteRelatedConfig()
            }

            DCLogger.log(LogLevel.Verbose, RouteRawLogMessage)

            // On null only setError and runFetchError run; unlike the page-related fetch, no error
            // is published.
            if (raw == null) {
                machine.setError("no config")
                machine.runFetchError()
                i.a(RouteNoConfigState)
            } else {
                machine.clearError()
                // Wrapping the raw config as PageConfig.RouteRelatedType lets setConfig take the
                // same PageConfig type as page-related results.
                machine.setConfig(PageConfig.RouteRelatedType(raw))
                machine.runFetchAfterSegment()
                machine.preEntryReady()
                i.a(RouteDoneState)
            }
        }
    }
}
