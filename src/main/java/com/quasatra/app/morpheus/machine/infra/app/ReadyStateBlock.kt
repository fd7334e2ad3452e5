/*
 * Configures the ready state: on entry it logs a verbose message, calls the machine's publishReady
 * and stays put, and a refetch event leaves through the refetch-ready transition.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.logger.DCLogger
import com.quasatra.app.morpheus.logger.LogLevel
import com.quasatra.app.morpheus.model.AppEvent
import p1.BannerViewHolder
import p1.ConflictPolicy

/** Registers the enter action and event handlers of [AppState.Ready]. */
internal class ReadyStateBlock(private val machine: AppStateMachine) :
        (BannerViewHolder<AppState.Ready, AppState, AppEvent>) -> Unit {

    override fun invoke(holder: BannerViewHolder<AppState.Ready, AppState, AppEvent>) {
        holder.onEnter { state ->
            DCLogger.log(LogLevel.Verbose, readyLogMessage)
            machine.publishReady()
            // Returning no change keeps entry from starting another transition.
            state.noChange()
        }
        holder.on(AppEvent.Refetch::class, ConflictPolicy.CANCEL_PREVIOUS) { _: AppEvent.Refetch, state ->
            state.transition(refetchReadyTransition)
        }
    }
}
