/*
 * Builds and shows a confirmation prompt when a saved card is picked for deletion. The positive
 * button passes the fragment and card to CardDeleteConfirmListener, so deletion proceeds only
 * after the user confirms.
 */
package com.garravio.sdk.wallet

import walletui.CardDeleteConfirmListener
import app.wallet.ui.CreditCard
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
                        // A default card gets its own wording, so the user is warned before
                        // removing the default.
                        R.string.delete_default_credit_card_confirm
                    } else {
                        R.string.delete_credit_card_confirm
                    },
                ),
            )
            .setNegativeButton(fragment.getString(R.string.cancel), UnitLambda)
            .setPositiveButton(
                fragment.getString(R.string.delete_credit_card),
                CardDeleteConfirmListener(fragment, card),
            )
            .show(fragment.requireActivity())
    }
}
