/*
 * Acts as the central error sink. Each throwable with a message is written to Logcat first. Then,
 * if ErrorTypeChecker allows it for the current context, the throwable is sent to ErrorReporter
 * and a toast chosen by its type is shown. Context and log tag are read from the ErrorContext
 * singleton on every call.
 */
package app.error

import android.util.Log
import com.torlanix.base.retrofit.DisplayCodeException
import com.torlanix.base.retrofit.NyJsonSyntaxException
import core.ErrorContext
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import resource.R
import retrofit2.HttpException
import app.referee.link.ErrorReporter
import app.referee.link.ErrorTypeChecker
import app.referee.link.ToastNotifier

object ErrorHandler {
    @JvmStatic
    fun handleError(throwable: Throwable?) {
        // Null throwables and those without a message skip logging but still go through reporting.
        if (throwable?.message != null) {
            callLogcatUtility(throwable.message!!, throwable)
        }
        handleForFabric(throwable)
    }

    @JvmStatic
    fun handle(throwable: Throwable?) = handleError(throwable)

    private fun callLogcatUtility(message: String, throwable: Throwable?) =
        Log.e(ErrorContext.getInstance().environment.getLogTag(), message, throwable)

    private fun handleForFabric(throwable: Throwable?) {
        // This gate affects only reporting and toasts; logging has already happened by this point.
        if (!ErrorTypeChecker.shouldReport(ErrorContext.getInstance().environment.getContext())) {
            return
        }
        val reporter = ErrorReporter.getInstance()
        when (throwable) {
            is UnknownHostException -> {
                reporter.report(throwable)
                ToastNotifier.showMessage(
                    ErrorContext.getInstance().environment.getContext(), ErrorContext.getInstance().environment.getContext().getText(R.string.network_error))
            }
            is DisplayCodeException -> {
                reporter.report(throwable)
                ToastNotifier.showDisplayCode(
                    ErrorContext.getInstance().environment.getContext(), throwable.displayCode)
            }
            is NyJsonSyntaxException -> {
                // The original exception is not reported; a new one carries its cause, request URL
                // and response body as text.
                val content = "Cause: " + throwable.cause + " Request: " + throwable.url + " Response: " + throwable.body
                reporter.report(Exception(content))
                ToastNotifier.showMessage(
                    ErrorContext.getInstance().environment.getContext(), ErrorContext.getInstance().environment.getContext().getText(R.string.data_error))
            }
            is HttpException -> {
                if (throwable.response() != null && throwable.response()?.message() == "session ended, should be logout") {
                    // ended session: nothing is reported or shown
                } else {
                    handleCommonError(throwable, reporter)
                }
            }
            is CancellationException -> {
                // The cause is handled recursively through handleError, so it is logged and
                // reported as if raised directly; a cancellation with no cause is dropped
                // silently.
                val actual = throwable.cause
                if (actual != null) {
                    handleError(actual)
                }
            }
            else -> {
                handleCommonError(throwable, reporter)
            }
        }

    }

    private fun handleCommonError(throwable: Throwable?, reporter: ErrorReporter) {
        throwable?.let {
            reporter.report(it)
        }
        // The toast shows even for a null throwable: handleError(null) logs nothing and reports
        // nothing, yet still shows the data error text.
        ToastNotifier.showMessage(
            ErrorContext.getInstance().environment.getContext(), ErrorContext.getInstance().environment.getContext().getText(R.string.data_error))
    }
}
