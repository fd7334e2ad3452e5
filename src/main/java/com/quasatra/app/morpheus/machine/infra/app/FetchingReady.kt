/*
 * Handles OnReadyToPublish during Fetching by passing PublishedStep to scope.a; the event itself
 * is never read.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.AppEvent
import p1.a_2
import p1.i

internal class FetchingReady : suspend (AppEvent.OnReadyToPublish, i<AppState.Fetching>) -> a_2<out AppState> {
    override suspend fun invoke(
        publish: AppEvent.OnReadyToPublish,
        scope: i<AppState.Fetching>,
    ): a_2<out AppState> = scope.a(PublishedStep)
}
