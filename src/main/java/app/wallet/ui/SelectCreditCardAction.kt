/*
 * A no-argument callback that starts a credit-card transaction on the passcode fragment's view
 * model.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeEnterFragment
import com.garravio.sdk.wallet.data.paytype.PayType

internal class SelectCreditCardAction(
    private val fragment: PasscodeEnterFragment
):()->Unit{
    override fun invoke() {
        fragment.viewModel.startTransaction(PayType.CreditCard)
    }
}
