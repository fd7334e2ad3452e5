package app.wallet.ui

/**
 * Every outcome (error, exception, completion or a collected response) resets isLoading to false.
 */
suspend fun verifyCodeCoroutine2(viewModel: VerifyViewModel<BaseResponse, BaseResponse>, verificationId: String, code: String) {
    viewModel.loading.value = true
    val result = viewModel.useCase.verify(verificationId, code)
    // On error, the parsed code sets both the dialog event and the code field's message, and the
    // refused code is cleared for the next one.
    // Exceptions show SystemError instead.
    viewModel.handleResult(result, onError = { errorData: ErrorData2 ->
        val message = viewModel.useCase.parseError(errorData.body.errorCode)
        viewModel.events.value = message.dialogEvent
        val previous = viewModel.verifyStateLive.value ?: viewModel.verifyState
        viewModel.verifyStateLive.value = previous!!.copy(verifyCode = "", errorCodeMessageType = message.messageType)
        viewModel.loading.value = false
        Unit
    }, onException = {
        viewModel.events.value = VerifyDialogEvent.SystemError
        viewModel.loading.value = false
    }, onSharedFail = {
        viewModel.loading.value = false
        Unit
    }, onSuccess = { response ->
        viewModel.verifyResult.value = response
        viewModel.loading.value = false
        Unit
    })
}
