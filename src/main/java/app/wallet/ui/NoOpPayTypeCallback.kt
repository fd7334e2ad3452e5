/*
 * PayType callback that ignores its argument and does nothing.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.data.paytype.PayType

private object NoOpPayTypeCallback: (PayType) -> Unit {
    override fun invoke(p1: PayType) {

    }
}
