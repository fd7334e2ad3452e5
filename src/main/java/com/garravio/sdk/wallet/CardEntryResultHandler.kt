/*
 * Publishes each card entry result's data to the view model's cardEntryUrl.
 */
package com.garravio.sdk.wallet

internal class CardEntryResultHandler(
    private val viewModel: CreditCardManageViewModel
) : (CardEntryResult) -> Unit {
    override fun invoke(data: CardEntryResult) {
        viewModel.cardEntryUrl.value = data.data
    }
}
