package com.garravio.sdk.wallet

import app.wallet.ui.RedirectPaymentAction
import common.StringRes
import common.WalletRedirect
import common.finishWithResult

private class FinishRedirectFunction(
    private val receiver: PasscodeEnterFragment,
) : (WalletRedirect) -> Unit {

    override fun invoke(redirect: WalletRedirect) {
        when (redirect) {
            WalletRedirect.ECarrier -> {
                ClickableCardModifier().apply {
                    description = receiver.getString(StringRes.pay_offline_refresh_carrier_code)
                    setOnClick(RedirectPaymentAction(receiver, redirect))
                }.show(receiver.requireActivity())
            }
            else -> receiver.requireActivity().finishWithResult(
                kind = ErrorKind.Redirect,
                message = redirect.toMessage(ScreenMode.PayOffline),
            )
        }
    }
}
