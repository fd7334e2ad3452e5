/*
 * Callback that makes a card the default through the manage view model, launching updateDefault in
 * its coroutine scope.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.wallet.ui.CreditCard

class SetDefaultReference(viewModel: CreditCardManageViewModel) :
    Function1<CreditCard, Unit> {
    private val receiver = viewModel

    override operator fun invoke(p0: CreditCard) {
        val owner = this.receiver as CreditCardManageViewModel
        // While isSettingDefault is true, further calls are dropped, not queued.
        if (!owner.isSettingDefault) {
            owner.isSettingDefault = true
            owner.viewModelScope.launch {
                owner.updateDefault(p0)
            }
        }
    }
}
