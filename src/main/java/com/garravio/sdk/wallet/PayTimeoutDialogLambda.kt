/*
 * Singleton callback that finishes the given activity with the PayResultTimeout result through
 * WalletUi.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.WalletUi

internal object PayTimeoutDialogLambda : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        WalletUi.finishWithResult(activity, ErrorKind.PayResultTimeout)
    }
}
