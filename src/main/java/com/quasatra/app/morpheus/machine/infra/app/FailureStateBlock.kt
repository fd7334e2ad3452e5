package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.AppEvent
import p1.BannerViewHolder
import p1.ConflictPolicy

/** Registers the event handlers of [AppState.Failure]. */
internal val FailureStateBlock: (BannerViewHolder<AppState.Failure, AppState, AppEvent>) -> Unit =
    { bannerViewHolder: BannerViewHolder<AppState.Failure, AppState, AppEvent> ->
        bannerViewHolder.on(AppEvent.Refetch::class, ConflictPolicy.CANCEL_PREVIOUS) { _: AppEvent.Refetch, state ->
            state.transition(refetchFailureTransition)
        }
    }
