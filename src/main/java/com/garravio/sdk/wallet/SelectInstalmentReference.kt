package com.garravio.sdk.wallet

import app.wallet.ui.CreditCardTransaction

internal class SelectInstalmentReference(private val receiver: WalletViewModel2) :
    (AllowInstalmentInfo) -> Unit {
    // Applies the chosen instalment to the currently selected credit card method.
    override fun invoke(installmentInfo: AllowInstalmentInfo) {
        // If methods is null it stays null; each selected credit card gets the instalment, other
        // methods pass through unchanged.
        receiver.methods.value = receiver.methods.value
            ?.withMethods(
                receiver.methods.value?.methods
                    ?.map {
                        if (it is CreditCardTransaction && it.isSelected) {
                            it.copy(selectInstalment = installmentInfo)
                        } else {
                            it
                        }
                    }
                    .orEmpty()
            )
    }
}
