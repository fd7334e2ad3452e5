/*
 * Acts on a wallet redirect from the passcode screen. ECarrier shows a card the user can tap to
 * start the redirect payment action. Every other redirect finishes the activity with a Redirect
 * error and the redirect's PayOffline message.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.RedirectPaymentAction
import common.WalletRedirect
import app.wallet.ui.finishWithResult

internal class FinishRedirectFunction(
    private val receiver: PasscodeEnterFragment,
) : (WalletRedirect) -> Unit {

    override fun invoke(redirect: WalletRedirect) {
        when (redirect) {
            WalletRedirect.ECarrier -> {
                // The card's description is the carrier code refresh string, and its callback
                // continues this same redirect.
                ClickableCardModifier().apply {
                    description = receiver.getString(R.string.pay_offline_refresh_carrier_code)
                    setCallback(RedirectPaymentAction(receiver, redirect))
                }.show(receiver.requireActivity())
            }
            else -> receiver.requireActivity().finishWithResult(
                ErrorKind.Redirect,
                redirect.toMessage(ScreenMode.PayOffline),
            )
        }
    }
}
