package app.wallet.ui

import com.garravio.sdk.wallet.ErrorCodeMessageType

/** Sends the code again by method; a refusal tells its dialog and may restrict more resends. */
internal class ResendVerificationCoroutine(
    private val viewModel: VerifyViewModel<BaseResponse, BaseResponse>,
    private val method: String,
) {
    suspend operator fun invoke() = with(viewModel) {
        loading.value = true
        handleResult(
            useCase.resend(method),
            onError = {
                val event = useCase.mapError(it.body.errorCode)
                events.value = event
                resendStateLive.value = resendStateLive.value?.copy(restricted = event == VerifyDialogEvent.Restricted)
            },
            onException = { events.value = VerifyDialogEvent.SystemError },
            onFinally = { loading.value = false },
        ) { resendResult.value = it }
    }
}

/** Checks the code typed; a wrong one is marked on the code field as well as told. */
internal class VerifyCodeCoroutine2(
    private val viewModel: VerifyViewModel<BaseResponse, BaseResponse>,
    private val code: String,
    private val method: String,
) {
    suspend operator fun invoke() = with(viewModel) {
        loading.value = true
        handleResult(
            useCase.verify(code, method),
            onError = {
                events.value = useCase.mapError(it.body.errorCode)
                verifyStateLive.value = verifyStateLive.value?.copy(
                    errorCodeMessageType = ErrorCodeMessageType.values().find { type -> type.name.equals(it.body.errorCode, true) },
                )
            },
            onException = { events.value = VerifyDialogEvent.SystemError },
            onFinally = { loading.value = false },
        ) { verifyResult.value = it }
    }
}
