/*
 * Runs one VIP card refresh for the view model. It posts a loading state first and fires the done
 * event in every outcome.
 */
package app.selrinor

import app.error.ErrorHandler
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import livedatautils.EventLiveDataUtils

internal suspend fun SelriNorViewModel.updateSelriNor(
    coroutineScope: CoroutineScope,
    shouldLogErrors: Boolean,
) {
    try {
        _loadingState.postValue(LoadingState())
        repo.getSelriNorValue()
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so it keeps propagating. Other errors are swallowed and logged
        // only when requested.
        if (throwable is CancellationException) throw throwable
        if (shouldLogErrors) {
            ErrorHandler.handleError(throwable)
        }
    } finally {
        // Runs after success, failure and cancellation alike.
        EventLiveDataUtils.trigger(_doneEvent)
    }
}
