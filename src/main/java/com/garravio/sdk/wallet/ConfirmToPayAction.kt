package com.garravio.sdk.wallet

import androidx.fragment.app.Fragment
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi

/** Goes on to confirming the payment the wallet was opened for. */
class ConfirmToPayAction(private val fragment: Fragment) : () -> Unit {
    override fun invoke() {
        WalletUi.openFragmentWithDefaults(fragment.requireActivity(), ConfirmToPayFragment(), mode = NavMode.Replace)
    }
}
