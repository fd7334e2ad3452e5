package app.evlalin

import app.error.ErrorHandler
import kotlinx.coroutines.CancellationException

internal class LoadPrivacyHtmlTask(
    private val logErrors: Boolean,
    internal val viewModel: LineBindingPrivacyViewModel
) {
    suspend fun run() {
        try {
            viewModel.loadingState.value.postValue(true)
            val html = viewModel.repo.getLineBindingPrivacyPolicyHtml()
            viewModel.htmlResult.value.postValue(html)
        } catch (e: Throwable) {
            // A cancellation goes on to the caller. With logErrors false, failures are silent and
            // no HTML is posted.
            if (e is CancellationException) throw e
            if (logErrors) ErrorHandler.handleError(e)
        } finally {
            // Runs after success, failure or cancellation, so loading always ends false.
            viewModel.loadingState.value.postValue(false)
        }
    }
}
