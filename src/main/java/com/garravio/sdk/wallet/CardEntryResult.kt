package com.garravio.sdk.wallet

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.wallet.ui.BaseResponse
import app.wallet.ui.ErrorData2
import com.squareup.moshi.Json

/** Where a card provider's card entry page is: [data], its address. */
data class CardEntryResult(@Json(name = "data") val data: String) : BaseResponse()

/** A refusal's code as the add-card sheet tells it: an unsupported method, else a system error. */
internal object StatusMapper : (String) -> ResultStatus {
    override fun invoke(value: String): ResultStatus =
        if (ErrorCodeMapper(value) == ErrorResult.MethodNotSupport) ResultStatus.MethodNotSupported else ResultStatus.SystemFatalError
}

/** Hands each outcome to its handler. */
fun <T> OperationResult<T>.handle(
    onError: (ErrorData2) -> Unit,
    onException: (Exception) -> Unit,
    onSharedFail: () -> Unit,
    onSuccess: (T) -> Unit,
) = when (this) {
    is OperationResult.Success -> onSuccess(data)
    is OperationResult.Fail -> onError(errorData)
    is OperationResult.Error -> onException(exception)
    is OperationResult.SharedFail -> onSharedFail()
}

/** Closes the sheet the error dialog was shown over. */
internal class ErrorDismisser(private val fragment: DialogFragment) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) = fragment.dismiss()
}
