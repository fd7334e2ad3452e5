/*
 * A function object that finishes the wallet UI for the given activity with the PayResultError
 * error kind.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.WalletUi

object ShowPayErrorAction : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        WalletUi.finishWithResult(activity = activity, errorType = ErrorKind.PayResultError)
    }
}
