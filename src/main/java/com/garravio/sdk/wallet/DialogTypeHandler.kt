/*
 * Adapts a verify-dialog event into a function call that shows the verify failure on the
 * fragment's host activity.
 */
package com.garravio.sdk.wallet

import app.wallet.ui.VerifyDialogEvent
import app.wallet.ui.WalletUi

class DialogTypeHandler(
    private val dialogFragment: VerifyFragment
) : (VerifyDialogEvent) -> Unit {

    override fun invoke(dialogType: VerifyDialogEvent) {
        WalletUi.showVerifyFailure(
            dialogFragment.requireActivity(),
            dialogType
        )
    }
}
