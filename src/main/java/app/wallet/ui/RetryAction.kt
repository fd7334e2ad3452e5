/*
 * Wraps a payment fragment's retry call as a no-argument action.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PaymentFragment

class RetryAction(
    private val owner: PaymentFragment
) : () -> Unit {
    override fun invoke() {
        owner.retry()
    }
}
