/*
 * Configures the fetching state on a holder: it first registers an enter action built from the
 * machine, then handlers for refetch, init-config done, ready-to-publish, init-config error and
 * generic error events. Every handler is registered with the CANCEL_PREVIOUS conflict policy.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.AppEvent
import p1.BannerViewHolder
import p1.ConflictPolicy

/** Registers the enter action and event handlers of [AppState.Fetching]. */
internal class FetchingStateBlock(private val machine: AppStateMachine) :
        (BannerViewHolder<AppState.Fetching, AppState, AppEvent>) -> Unit {

    override fun invoke(bannerViewHolder: BannerViewHolder<AppState.Fetching, AppState, AppEvent>) {
        bannerViewHolder.onEnter(onFetchingEnter(machine))

        with(bannerViewHolder) {
            // The refetch and ready-to-publish handlers are built without arguments, while the
            // init-config done and error handlers are built with the machine.
            on(AppEvent.Refetch::class, ConflictPolicy.CANCEL_PREVIOUS, onRefetchFetching())
            on<AppEvent.GetInitConfigDone>(ConflictPolicy.CANCEL_PREVIOUS, onInitConfigDoneFetching(machine))
            on(AppEvent.OnReadyToPublish::class, ConflictPolicy.CANCEL_PREVIOUS, onReadyToPublishFetching())
            on<AppEvent.GetInitConfigError>(ConflictPolicy.CANCEL_PREVIOUS, onInitConfigErrorFetching(machine))
            // Clears the stored error before leaving the fetching state.
            on(AppEvent.Error::class, ConflictPolicy.CANCEL_PREVIOUS) { _: AppEvent.Error, state ->
                machine.context.setError("")
                state.transition(fetchingErrorTransition)
            }
        }
    }
}
