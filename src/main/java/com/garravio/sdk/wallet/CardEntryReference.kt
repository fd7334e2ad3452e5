/*
 * Handles a chosen add-card entry. The "Default" provider publishes a credit-card page address as
 * a message; any other provider turns loading on and launches AddCardEntryLambda.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.wallet.ui.AddCardEntry
import walletcore.AddCardViewModel
import app.wallet.ui.DomainConfig

class CardEntryReference(private val receiver: AddCardViewModel) : (AddCardEntry) -> Unit {
	@Override
	public override fun invoke(item: AddCardEntry) {
		if (item.provider == "Default") {
			val publish = receiver.message
			val config = DomainConfig(receiver.repo.domain)
			// The path is appended with no separator, so config.domain must already end with one.
			publish.setValue(config.domain + "wallet/credit-card")
		} else {
			receiver.loading.setValue(true)
			receiver.viewModelScope.launch(block = AddCardEntryLambda(receiver, item))
		}
	}
}
