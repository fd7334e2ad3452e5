/*
 * Lets WalletViewModel2.confirm be passed wherever a no-argument callback is expected.
 */
package com.garravio.sdk.wallet

/** Bound reference to [WalletViewModel2.confirm]. */
class ConfirmFunctionReference(private val receiver: WalletViewModel2) : () -> Unit {
    override fun invoke() {
        receiver.confirm()
    }
}
