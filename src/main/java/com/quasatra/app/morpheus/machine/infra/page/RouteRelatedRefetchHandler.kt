/*
 * Handles a Refetch event in the route-related failure state, ignoring both arguments and always
 * returning i.a(RouteRelatedRefetchState).
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.a_2
import p1.i

class RouteRelatedRefetchHandler {
    suspend operator fun invoke(refetch: PageEvent.Refetch, scope: i<PageState.RouteRelatedFailure>): a_2<out PageState> {
        return i.a(RouteRelatedRefetchState)
    }
}
