package com.quasatra.app.morpheus.machine.infra.page

import com.quasatra.app.morpheus.model.PageEvent
import p1.c_2
import p1.f_2
import p1.i

object PageRelatedFailureBlock {
    operator fun invoke(inState: f_2<PageState.PageRelatedFailure, PageState, PageEvent>) {
        // A Refetch event cancels any earlier handling still running and replaces the state.
        inState.a(PageEvent.Refetch::class, c_2.CANCEL_PREVIOUS,/* handler = */{ _, _ ->
            i.a(RefetchFailureState)
        })
    }
}
