package offlinepay

import api.coroutines.ApiException
import app.error.ErrorHandler
import returncode.ShoppingCartApiReturnCode

class FetchPaymentDataCoroutine(
    private val viewModel: OfflinePaymentViewModel,
    private val showError: Boolean
) {
    suspend fun fetch() {
        try {
            val response = viewModel.repo.getPaymentInfo()
            // Only API0001 posts items; other codes or a null response leave the list unchanged and
            // fail as the shop's answer.
            if (response?.returnCode == ShoppingCartApiReturnCode.API0001.toString()) {
                viewModel.paymentInfoList.postValue(
                    OfflinePaymentViewModel.buildPaymentItems(response.data)
                )
            } else {
                throw ApiException(response?.returnCode, response?.message)
            }
        } catch (e: Throwable) {
            if (showError) {
                // Failures are otherwise swallowed silently.
                ErrorHandler.handleError(e)
            }
        } finally {
            // Runs after failure or cancellation too, so the spinner never sticks.
            viewModel.loadingState.postValue(false)
        }
    }
}
