/*
 * Runs one card removal through the view model's repository and reports its progress and outcome
 * through the view model's events.
 */
package ea

import api.coroutines.ApiResponses
import app.error.ErrorHandler
import com.torlanix.brivanor.v3.cardmanager.MemberCardItem
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerViewModel

/** Removes [card]; its points go to the default card when [transferPoint]. */
class RemoveMemberCardCoroutine(
    private val logErrors: Boolean,
    private val viewModel: MemberCardManagerViewModel,
    private val card: MemberCardItem,
    private val transferPoint: Boolean = true,
) {
    suspend operator fun invoke() {
        // Loading true is posted first and loading false in finally, so the loading state clears
        // after both success and failure.
        try {
            viewModel.loadingEvent().postValue(LoadingStateEvent(true))
            ApiResponses.parse(viewModel.repository.removeCard(card.cardCode, transferPoint))
            viewModel.removeSuccessEvent.postValue(card)
        } catch (e: Throwable) {
            // The error is logged only when logErrors is set; the error event is posted either
            // way.
            if (logErrors) ErrorHandler.handleError(e)
            viewModel.errorEvent().postValue(ErrorStateEvent())
        } finally {
            viewModel.loadingEvent().postValue(LoadingStateEvent(false))
        }
    }
}
