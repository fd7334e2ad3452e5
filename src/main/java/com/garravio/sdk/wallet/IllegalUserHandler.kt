/*
 * Singleton callback that finishes the given activity via WalletUi with the IllegalUser error
 * result.
 */
package com.garravio.sdk.wallet

import androidx.fragment.app.FragmentActivity
import app.wallet.ui.WalletUi

internal object IllegalUserHandler : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        WalletUi.finishWithResult(activity = activity, ErrorKind.IllegalUser)
    }
}
