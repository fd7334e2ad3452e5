/*
 * Callback that shows the verify-failure UI for a VerifyDialogEvent.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.VerifyDialogEvent
import app.wallet.ui.WalletUi

class ShowDialogLambda(private val fragment: DialogHostFragment) : (VerifyDialogEvent) -> Unit {
	@Override
	public override fun invoke(dialogType: VerifyDialogEvent) {
		// requireActivity throws if the fragment is not attached.
		val activity = fragment.requireActivity()
		WalletUi.showVerifyFailure(activity, dialogType)
	}
}
