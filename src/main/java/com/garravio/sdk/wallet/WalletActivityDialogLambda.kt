/*
 * Callback that shows the verify-failure UI for a VerifyDialogEvent directly on the given
 * WalletActivity.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.VerifyDialogEvent
import app.wallet.ui.WalletUi

internal class WalletActivityDialogLambda(private val activity: WalletActivity) : (VerifyDialogEvent) -> Unit {
	@Override
	public override fun invoke(dialogType: VerifyDialogEvent) {
		WalletUi.showVerifyFailure(activity, dialogType)
	}
}
