/*
 * Callback that, on each call, replaces the mediator's value with WalletInitialData built from the
 * fixed user status and the view model's current theme.
 */
package com.garravio.sdk.wallet

import androidx.lifecycle.MediatorLiveData
import app.wallet.ui.WalletInitialData

class WalletDataUpdater(
    private val data: MediatorLiveData<WalletInitialData>,
    private val request: UserStatus,
    private val dataSource: WalletActivityViewModel
) : () -> Unit {
    override fun invoke() {
        data.value = WalletInitialData(request, dataSource.theme.value)
    }
}
