package app.wallet.ui

/**
 * Every outcome (error, exception, completion or a collected response) resets isLoading to false.
 */
suspend fun verifyCodeCoroutine2(viewModel: VerifyViewModel<VerificationResult, VerificationResult>, verificationId: String, code: String) {
    viewModel.isLoading.value = true
    val result = viewModel.repository.verify(verificationId, code)
    // On error, the parsed code sets both the dialog event and the code field's message.
    // Exceptions show SystemError instead.
    viewModel.handleResult(result, onError = { errorData: ErrorData2 ->
        val message = viewModel.repository.parseError(errorData.error.code)
        viewModel.verifyDialogEvent.value = message.dialogEvent
        val previous = viewModel.verifyCodeFieldState.value ?: viewModel.defaultVerifyCodeFieldState
        viewModel.verifyCodeFieldState.value = previous!!.copy(errorCodeMessageType = message.messageType)
        viewModel.isLoading.value = false
        Unit
    }, onException = {
        viewModel.verifyDialogEvent.value = VerifyDialogEvent.SystemError
        viewModel.isLoading.value = false
    }, onComplete = {
        viewModel.isLoading.value = false
        Unit
    }, collect = { response ->
        viewModel.verifyResult.value = response
        viewModel.isLoading.value = false
        Unit
    })
}
