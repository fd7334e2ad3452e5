/*
 * Turns a chosen management menu entry into navigation from the activity of the AddCardDestination
 * receiver. Entries shown inside the wallet push a fragment with NavMode.AddStack. TradesHistory
 * and MemberCards instead finish the screen with ErrorKind.Redirect and target args built for
 * ScreenMode.Manage. Adding a card reads the view model's settings to choose between a bottom
 * sheet and a full screen. Entries not matched here do nothing.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import app.login.showSafely
import walletcore.ManageNavigateType
import walletcore.ManageTarget
import app.wallet.ui.NavMode
import app.wallet.ui.WalletUi

internal class ManageNavigationHandler(
    private val receiver: AddCardDestination,
) : (ManageNavigateType) -> Unit {

    override fun invoke(item: ManageNavigateType) {
        when (item) {
            // The bundle gives the opened fragment "PayOffline" under the "passcode.destination"
            // key.
            ManageNavigateType.PayOffline -> {
                WalletUi.openFragmentWithDefaults(
                    receiver.requireActivity(),
                    PayOfflineFragment(),
                    Bundle().apply { putString("passcode.destination", "PayOffline") },
                    NavMode.AddStack
                )
            }

            ManageNavigateType.TradesHistory -> {
                WalletUi.finishWithResult(
                    receiver.requireActivity(),
                    ErrorKind.Redirect,
                    ManageTarget.TradesHistory.toArgs(ScreenMode.Manage)
                )
            }

            ManageNavigateType.Settings -> {
                WalletUi.openFragmentWithDefaults(
                    receiver.requireActivity(),
                    WalletFragment(),
                    mode = NavMode.AddStack
                )
            }

            ManageNavigateType.MemberCards -> {
                WalletUi.finishWithResult(
                    receiver.requireActivity(),
                    ErrorKind.Redirect,
                    ManageTarget.MemberCards.toArgs(ScreenMode.Manage)
                )
            }

            ManageNavigateType.CreditCardManage -> {
                WalletUi.openFragmentWithDefaults(
                    receiver.requireActivity(),
                    PaymentFragment(),
                    mode = NavMode.AddStack
                )
            }

            ManageNavigateType.AddCreditCard -> {
                val fragment = receiver.viewModel
                val setting = fragment.settings.value?.paymentMethodSetting?.extraCards
                // If the settings value, the payment method setting or the extraCards list is
                // null, or the list is empty, the full-screen add card fragment opens. If there is
                // at least one extra card, the bottom sheet is shown instead.
                if (!setting.isNullOrEmpty()) {
                    AddCreditCardBottomSheetFragment().showSafely(
                        receiver.requireActivity().supportFragmentManager,
                        "add.card.bottom.sheet"
                    )
                } else {
                    // The add card parameter from the view model is passed under "param3".
                    WalletUi.openFragmentWithDefaults(
                        receiver.requireActivity(),
                        AddCreditCardFragment(),
                        Bundle().apply { putString("param3", fragment.addCardParameter()) },
                        NavMode.AddStack
                    )
                }
            }

            else -> {
            }
        }
    }
}
