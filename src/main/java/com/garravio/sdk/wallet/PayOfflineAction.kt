package com.garravio.sdk.wallet

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi

/** Goes on to paying in store: the passcode, then the cards to pay with. */
class PayOfflineAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        WalletUi.openFragmentWithDefaults(
            fragment.requireActivity(), PaymentMethodFragment(), bundleOf("passcode.destination" to "PayOffline"), mode = NavMode.Replace
        )
    }
}
