/*
 * Makes one credit card the user's default. It raises isLoading, sends the card's uuid with pay
 * type "CreditCard" to the repository, and on success rewrites the cached card list so only that
 * card is customerSelected. It then emits ManageAction.SetDefault and clears action to null
 * straight away, so the signal does not linger for later observers.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.CreditCard
import app.wallet.ui.ManageAction

internal class SetDefaultCoroutine(
    private val viewModel: CreditCardManageViewModel,
    private val card: CreditCard
) {

    suspend operator fun invoke() {
        viewModel.isLoading.value = true
        val result = viewModel.repository.setDefault(
            accessToken = viewModel.accessToken,
            userId = viewModel.user.id,
            paymentId = card.uuid,
            payType = "CreditCard",
        )

        // The error string is matched to WalletErrorCode names ignoring case: "notfound" gives
        // SetDefaultFail, and an unknown string falls back to SystemError and so gives
        // SystemFatalError.
        viewModel.handleResult(
            result = result,
            mapError = {
                val error = WalletErrorCode.values().find { value ->
                    value.name.equals(it, true)
                } ?: WalletErrorCode.SystemError
                when (error) {
                    WalletErrorCode.NotFound -> SetDefaultResult.SetDefaultFail
                    WalletErrorCode.TooManyRequest -> SetDefaultResult.Reselect
                    else -> SetDefaultResult.SystemFatalError
                }
            },
            onDone = {
                viewModel.isProcessing = false
            },
            onSuccess = {
                viewModel.cards.value = viewModel.cards.value?.map { creditCard ->
                    when {
                        // The target card is tested first, so it stays selected even if it was
                        // already the default, while any other selected card is cleared.
                        creditCard.uuid == card.uuid -> creditCard.copy(customerSelected = true)
                        creditCard.customerSelected -> creditCard.copy(customerSelected = false)
                        else -> creditCard
                    }
                }
                viewModel.action.value = ManageAction.SetDefault
                viewModel.action.value = null
            }
        )
    }
}
