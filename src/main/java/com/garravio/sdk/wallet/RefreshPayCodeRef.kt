/*
 * Submits the offline payment, or, when no payment reference is set, raises promptSelection and
 * returns.
 */
package com.garravio.sdk.wallet

internal class RefreshPayCodeRef(
    private val receiver: PayOfflineViewModel,
) : () -> Unit {

    override fun invoke() {
        if (receiver.paymentReference == null) {
            receiver.promptSelection.value = true
            return
        }
        receiver.submitPayment()
    }
}
