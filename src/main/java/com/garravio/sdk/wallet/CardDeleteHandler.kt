package com.garravio.sdk.wallet

import walletui.CardDeleteConfirmListener
import app.wallet.ui.CreditCard
import walletui.StringResources
import app.wallet.ui.UnitLambda

/** Confirmation dialog before deleting a saved card (default-card wording). */
class CardDeleteHandler(
    private val fragment: PaymentFragment,
) : (CreditCard) -> Unit {
    override fun invoke(card: CreditCard) {
        ClickableCardModifier()
            .setMessage(
                fragment.getString(
                    if (card.isDefault) {
                        StringResources.delete_default_credit_card_confirm
                    } else {
                        StringResources.delete_credit_card_confirm
                    },
                ),
            )
            .setNegativeButton(fragment.getString(StringResources.cancel), UnitLambda)
            .setPositiveButton(
                fragment.getString(StringResources.delete_credit_card),
                CardDeleteConfirmListener(fragment, card),
            )
            .show(fragment.requireActivity())
    }
}
