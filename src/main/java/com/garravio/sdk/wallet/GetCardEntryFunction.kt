package com.garravio.sdk.wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Opens the default card entry page, or loads the card entry of another provider.
 */
internal class GetCardEntryFunction(
    receiver: CreditCardManageViewModel,
) : (String) -> Unit {

    private val viewModel = receiver

    override fun invoke(provider: String) {
        if (provider == "Default") {
            viewModel.cardEntryUrl.value = viewModel.config.domain + "wallet/credit-card"
        } else {
            viewModel.isLoading.value = true
            viewModel.viewModelScope.launch {
                viewModel.getCardEntry(provider)
            }
        }
    }
}
