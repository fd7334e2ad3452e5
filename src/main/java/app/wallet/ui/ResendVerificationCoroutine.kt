/*
 * Resends a verification code to a contact and routes the outcome into the view model's live
 * values. Success stores the response; an error response maps its error code to a dialog and
 * restriction flag; an exception shows a system error and clears the restriction.
 */
package app.wallet.ui

suspend fun resendVerification(
    viewModel: VerifyViewModel<BaseResponse, BaseResponse>,
    contact: String
) {
  // Every handler passed below sets loading back to false.
  viewModel.loading.value = true
  viewModel.handleResult(
      viewModel.useCase.resend(contact),
      onError = { errorData ->
        val mapped =
            viewModel.useCase.mapResendError(errorData.body.errorCode)
        val currentState =
            viewModel.resendStateLive.value ?: viewModel.resendState
        viewModel.events.value = mapped.errorDialogType
        viewModel.resendStateLive.value = currentState.copy(
            restricted = mapped.isRestricted
        )
        viewModel.loading.value = false
      },
      onException = {
        val currentState =
            viewModel.resendStateLive.value ?: viewModel.resendState
        viewModel.events.value = VerifyDialogEvent.SystemError
        viewModel.resendStateLive.value = currentState.copy(
            restricted = false
        )
        viewModel.loading.value = false
      },
      onSharedFail = {
        viewModel.loading.value = false
      },
      onSuccess = {
        viewModel.resendResult.value = it
        viewModel.loading.value = false
      }
  )
}
