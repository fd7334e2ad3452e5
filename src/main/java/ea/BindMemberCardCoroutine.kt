/*
 * Binds a member card code for the configured shop and reports the outcome through the view
 * model's events. Invoking it posts loading on, runs the bind request on the IO dispatcher, then
 * maps the return code to a dismiss, success or error event. The finally block posts loading off
 * on every path, including failure and cancellation.
 */
package ea

import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.brivanor.MemberBindCardData
import com.torlanix.data.model.brivanor.MemberBindCardRequestBody
import com.torlanix.brivanor.v3.cardmanager.MemberCardManagerViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.error.ErrorHandler
import o5.postEvent
import api.coroutines.BindMemberCardSuspendFunction

class BindMemberCardCoroutine(
    private val logErrors: Boolean,
    private val viewModel: MemberCardManagerViewModel,
    private val cardCode: String
) {

    suspend operator fun invoke(): Unit {
        try {
            viewModel.loadingEvent().postValue(LoadingStateEvent(true))
            val repository = viewModel.repository
            val body = MemberBindCardRequestBody(AppConfigHelper.shopId(), cardCode)
            // Only the request runs on the IO dispatcher, and execution then resumes on the
            // caller's dispatcher to post the results.
            val response = withContext(Dispatchers.IO) {
                BindMemberCardSuspendFunction(body)()
            }
            when (response.returnCode) {
                // API0001 stores the returned card code when there is one, posts noCodeEvent when
                // there isn't, and posts dismissEvent in both cases.
                MemberBindCardData.ReturnCode.API0001 -> {
                    val membershipCardCode = response.data?.membershipCardCode
                    if (membershipCardCode != null) {
                        repository.membershipCardCode = membershipCardCode
                    } else {
                        viewModel.noCodeEvent.postEvent()
                    }
                    viewModel.dismissEvent.postEvent()
                }
                MemberBindCardData.ReturnCode.API0002 -> {
                    viewModel.bindSuccessEvent.postValue(BindSuccessEvent)
                }
                else -> {
                    viewModel.errorEvent().postValue(ErrorStateEvent())
                }
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown, so cancelling the coroutine still stops it instead of
            // ending as an error event.
            if (e is CancellationException) throw e
            // Every other throwable ends as an error event. logErrors only decides whether it is also
            // reported.
            if (logErrors) {
                ErrorHandler.handleError(e)
            }
            viewModel.errorEvent().postValue(ErrorStateEvent())
        } finally {
            // Because this is in finally, a thrown error or a cancellation still switches the
            // loading indicator off.
            viewModel.loadingEvent().postValue(LoadingStateEvent(false))
        }
    }
}
