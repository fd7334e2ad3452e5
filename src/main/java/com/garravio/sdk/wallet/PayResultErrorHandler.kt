/*
 * Ends the host activity's flow with a PayResultError result when invoked with no arguments.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.WalletUi

class PayResultErrorHandler(
    private val paymentFragment: WalletFragment2
) : () -> Unit {

    override fun invoke() {
        WalletUi.finishWithResult(
            paymentFragment.requireActivity(),
            ErrorKind.PayResultError
        )
    }
}
