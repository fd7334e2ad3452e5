/*
 * Registers a response to Refetch events in the tag related failure state, built from the tag
 * related failure retry action.
 */
package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.c_2
import p1.f_2
import p1.i

// On refetch, leaves the tag related failure state.
internal object TagRelatedFailureRefetchHandler :
    (f_2<PageState.TagRelatedFailure, PageState, PageEvent>) -> Unit {
    override fun invoke(inState: f_2<PageState.TagRelatedFailure, PageState, PageEvent>) {
        // Both lambda arguments are ignored, so the result never depends on the event or state.
        inState.a(PageEvent.Refetch::class, c_2.CANCEL_PREVIOUS) { _, _ ->
            i.a(tagRelatedFailureRetryAction())
        }
    }
}
