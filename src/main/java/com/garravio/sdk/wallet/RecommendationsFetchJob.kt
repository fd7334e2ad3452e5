/*
 * Fetches a payment recommendation for a deposit and turns the reply into view-model state. run
 * builds the request from the view model's repo, account id and deposit total limit. It then hands
 * the result to handleResult, whose callbacks set an error, clear the loading flag, or store the
 * recommended method type and choose a pay type.
 */
package com.garravio.sdk.wallet

import com.garravio.sdk.wallet.PaymentPageType
import app.wallet.ui.PaymentRecommendationRequest
import com.garravio.sdk.wallet.data.paytype.PayType

class RecommendationsFetchJob(
    private val onlinePayment: Boolean,
    private val viewModel: StoredValueViewModel
) {
    suspend fun run() {
        val pageType = if (onlinePayment) PaymentPageType.OnlinePaymentPage else PaymentPageType.Default
        val result = WalletUtils.fetchResponse(
            PaymentRecommendationRequest(
                repo = viewModel.repo,
                accountId = viewModel.accountId,
                amount = viewModel.storedValuesSettings.depositTotalLimit,
                paymentTransactionType = "deposit",
                pageType = pageType.name,
                recaptchaToken = null
            )
        )
        viewModel.handleResult(
            result,
            onError = { data ->
                val code = ErrorCode.fromCode(data.body.code)
                viewModel.errorResult.setValue(
                    when (code) {
                        // Only an unsupported transaction type counts as a temporary error; every
                        // other error code, like a thrown exception below, becomes a fatal error.
                        ErrorCode.TransactionTypeUnsupported -> ErrorResult.SystemTempError
                        else -> ErrorResult.SystemFatalError
                    }
                )
            },
            onException = {
                viewModel.errorResult.setValue(ErrorResult.SystemFatalError)
            },
            onFinally = { viewModel.loading.setValue(false) },
            onSuccess = { recommendations ->
                val state = (viewModel.state.getValue() ?: viewModel.defaultState)!!
                val data = recommendations.data
                val str = if (data is StringPaymentType) data.value else null
                val type: PaymentMethodType? = PaymentMethodType.values().firstOrNull { type ->
                    type.name.equals(str, ignoreCase = true)
                }
                if (type != null) {
                    viewModel.state.setValue(state.copy(type = type))
                    if (type == PaymentMethodType.Online) {
                        viewModel.selectPayType(PayType.CreditCard)
                    }
                }
                if (type != PaymentMethodType.Online) viewModel.selectPayType(PayType.StoredValue)
            }
        )
    }
}
