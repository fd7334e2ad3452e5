/*
 * Callable action that makes the owner's storedValueViewModel select PayType.CreditCard, so it
 * fits anywhere a () -> Unit is expected.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.WalletViewModel3
import com.garravio.sdk.wallet.data.paytype.PayType

class SelectCreditCardAction2(private val owner: WalletViewModel3) : () -> Unit {
    override fun invoke() {
        this.owner.storedValueViewModel.selectPayType(PayType.CreditCard)
    }
}
