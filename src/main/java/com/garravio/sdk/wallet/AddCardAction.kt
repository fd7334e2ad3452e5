package com.garravio.sdk.wallet

import androidx.core.os.bundleOf
import app.login.showSafely
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi

/**
 * requireActivity throws if the fragment is no longer attached when the action runs.
 */
internal class AddCardAction(private val receiver: ConfirmToPayFragment) : () -> Unit {

    override fun invoke() {
        // Null settings or a null method list count as empty and lead straight to the add-card
        // screen.
        val paymentMethods = receiver.activityViewModel.settings.value?.paymentMethodSetting?.extraCards

        if (paymentMethods?.isNotEmpty() == true) {
            // Payment methods are available: let the user choose in a bottom sheet
            AddCreditCardBottomSheetFragment().also {
                it.showSafely(receiver.requireActivity().supportFragmentManager, "add.credit.card")
            }
        } else {
            // No payment methods to choose from: go straight to adding a credit card
            WalletUi.openFragmentWithDefaults(
                receiver.requireActivity(),
                AddCreditCardFragment(),
                bundleOf("param3" to receiver.activityViewModel.addCardParameter()),
                mode = NavMode.AddStack
            )
        }

    }
}
