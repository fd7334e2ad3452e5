/*
 * Function object that hands a selected card to the fragment's handleCardAction, always tagged
 * with WalletAction.OpenInstalment.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.CreditCard
import com.garravio.sdk.wallet.WalletAction

class OpenInstalmentReference(
    private val receiver: PaymentFragment
) : (CreditCard) -> Unit {
    override fun invoke(card: CreditCard) {
        receiver.handleCardAction(card, WalletAction.OpenInstalment)
    }
}
