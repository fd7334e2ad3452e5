/*
 * Handles a Refetch event during Fetching by passing FetchingRefetchStep to scope.a; the event
 * itself is never read.
 */
package com.quasatra.app.morpheus.machine.infra.app

import com.quasatra.app.morpheus.model.AppEvent
import p1.a_2
import p1.i

internal class FetchingRefetch : suspend (AppEvent.Refetch, i<AppState.Fetching>) -> a_2<out AppState> {
    override suspend fun invoke(
        refetch: AppEvent.Refetch,
        scope: i<AppState.Fetching>,
    ): a_2<out AppState> = scope.a(FetchingRefetchStep)
}
