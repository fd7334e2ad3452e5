package app.wallet.ui

import com.garravio.sdk.wallet.handle

/**
 * Every outcome, including onSystem, clears the loading flag that is set before the request
 * starts.
 */
suspend fun resendVerification(
    viewModel: VerifyViewModel<VerificationResponse, VerificationResponse>,
    contact: String
) {
  viewModel.isLoading.value = true
  // onError and onException fall back to initialState when no state exists yet. onException always
  // shows SystemError with restricted set to false.
  viewModel.handle(
      viewModel.repository.resend(contact),
      onError = { errorData ->
        val mapped =
            viewModel.repository.mapResendError(errorData.body.errorCode)
        val currentState =
            viewModel.noReceiveSmsState.value ?: viewModel.initialState
        viewModel.dialogEvent.value = mapped.errorDialogType
        viewModel.noReceiveSmsState.value = currentState.copy(
            restricted = mapped.isRestricted
        )
        viewModel.isLoading.value = false
      },
      onException = {
        val currentState =
            viewModel.noReceiveSmsState.value ?: viewModel.initialState
        viewModel.dialogEvent.value = VerifyDialogEvent.SystemError
        viewModel.noReceiveSmsState.value = currentState.copy(
            restricted = false
        )
        viewModel.isLoading.value = false
      },
      onSystem = {
        viewModel.isLoading.value = false
      },
      onSuccess = {
        viewModel.resendResponse.value = it
        viewModel.isLoading.value = false
      }
  )
}
