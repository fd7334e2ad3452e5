/*
 * Function object that forwards each VerifyDialogEvent it receives to WalletUi.showVerifyFailure
 * for the held activity.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.VerifyDialogEvent
import app.wallet.ui.WalletUi

internal class WalletResultHandler(private val activity: WalletActivity) : (VerifyDialogEvent) -> Unit {
    override fun invoke(result: VerifyDialogEvent) {
        WalletUi.showVerifyFailure(activity, result)
    }
}
