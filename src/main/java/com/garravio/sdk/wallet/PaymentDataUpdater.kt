package com.garravio.sdk.wallet

import androidx.lifecycle.MediatorLiveData
import app.wallet.ui.WalletInitialData

/** Rebuilds the [WalletInitialData] from the current user status and theme. */
class PaymentDataUpdater(
    private val data: MediatorLiveData<WalletInitialData>,
    private val viewModel: WalletActivityViewModel,
    private val session: ThemeData,
) : () -> Unit {
    override fun invoke() {
        // Replaces the whole value each call. The userStatus value may still be null, and
        // LiveData's setter must run on the main thread.
        data.value = WalletInitialData(
            userStatus = viewModel.userStatus.value,
            theme = session,
        )
    }
}
