/*
 * Fetches details for one requested credit card and writes its instalments back into the view
 * model's payment-method list. load sets paymentSuccess true before the call, and the onFinally
 * callback sets it back to false. On success it publishes a new TransactionPaymentMethods. API
 * errors and exceptions set paymentStatus instead.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.CreditCardTransaction
import app.wallet.ui.ErrorData2
import app.wallet.ui.PaymentMethod
import app.wallet.ui.TransactionPaymentMethods

/**
 * request must be equal to an element of paymentMethods for its instalments to be applied; if none
 * matches, the list is published with every element unchanged.
 */
class CreditCardInstalmentsLoader(
    private val viewModel: WalletViewModel2,
    private val request: CreditCardTransaction,
    private val accountId: String,
    private val paymentMethods: List<PaymentMethod>,
    private val forceRefresh: Boolean,
) {
    /**
     * Suspends for the network call, with the token and user id read from the view model just
     * before it.
     */
    suspend fun load() {
        viewModel.paymentSuccess.value = true  // Indicate start of fetch

        val accessToken: String = viewModel.accessToken

        val result = fetchResponse {
            viewModel.repository.callWallet(
                accessToken = accessToken,
                userId = viewModel.user.id,
                cardId = request.id,
                accountId = accountId,
            )
        }

        // handleResult takes separate callbacks for a success body, an API error, an exception and
        // the final step, so each outcome writes its own view model state.
        viewModel.handleResult(
            result,
            onSuccess = { cardInfo: CreditCardDetailResponse ->
                val instalments: List<Instalment>? = cardInfo.details.instalments

                val methods: List<PaymentMethod> = paymentMethods.map { current ->
                    if (current == request && current is CreditCardTransaction) {
                        // Only the requested card is replaced, and its first instalment is
                        // preselected. If instalments is null or empty, selectInstalment is null.
                        current.copy(
                            instalments = instalments,
                            selectInstalment = instalments?.firstOrNull(),
                        )
                    } else {
                        // Elements other than the requested card keep their identity. So does an
                        // equal element that is not a CreditCardTransaction.
                        current
                    }
                }

                viewModel.methods.value = TransactionPaymentMethods(forceRefresh, methods)
            },
            onError = { error: ErrorData2 ->
                val errorCode = ErrorCode.values().firstOrNull { code ->
                    error.body.code.equals(code.name, ignoreCase = true)
                }
                viewModel.paymentStatus.value = when (errorCode) {
                    // Codes match enum names ignoring case, so "notfound" maps to NotFound; any
                    // code that matches no name, or any other match, gives SystemFatalError.
                    ErrorCode.NotFound -> WalletState.MethodNotFound
                    else -> WalletState.SystemFatalError
                }
            },
            onException = {
                viewModel.paymentStatus.value = WalletState.SystemFatalError
            },
            onFinally = {
                viewModel.paymentSuccess.value = false
            }
        )
    }
}
