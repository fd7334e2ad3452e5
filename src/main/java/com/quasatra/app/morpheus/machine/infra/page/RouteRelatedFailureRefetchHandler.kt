package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.c_2
import p1.f_2

// Handles a refetch request while in the route related failure state.
internal object RouteRelatedFailureRefetchHandler :
    (f_2<PageState.RouteRelatedFailure, PageState, PageEvent>) -> Unit {
    override fun invoke(inState: f_2<PageState.RouteRelatedFailure, PageState, PageEvent>) {
        // Refetch is the only event this state handles; routeRelatedFailureRefetch() supplies the
        // transition.
        inState.a(PageEvent.Refetch::class, c_2.CANCEL_PREVIOUS, routeRelatedFailureRefetch())
    }
}
