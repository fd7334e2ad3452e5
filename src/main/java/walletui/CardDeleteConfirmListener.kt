package walletui

import android.os.Bundle
import app.wallet.ui.CreditCard
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi
import com.garravio.sdk.wallet.PaymentFragment
import com.garravio.sdk.wallet.PaymentMethodFragment

/**
 * A confirmed delete: the server deletes a card only with the user's passcode and its grant, so
 * the passcode page opens with the card to delete as its destination.
 */
class CardDeleteConfirmListener(private val fragment: PaymentFragment, private val card: CreditCard) : () -> Unit {
    override fun invoke() {
        WalletUi.openFragmentWithDefaults(
            fragment.requireActivity(), PaymentMethodFragment(),
            Bundle().apply {
                putString("passcode.destination", "DeleteCreditCard")
                putBundle("passcode.destination.bundle", Bundle().apply { putString("credit.card.uuid", card.uuid) })
            },
            NavMode.AddStack,
        )
    }
}
