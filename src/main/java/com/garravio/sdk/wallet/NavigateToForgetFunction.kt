/*
 * Callback that builds a VerifyDialog from the fragment's verifyConfig and gives it a listener
 * that wraps that same dialog.
 */
package com.garravio.sdk.wallet

import app.login.showSafely
import walletcore.VerifyDialogListener

/** Opens the verify dialog of the forgotten-passcode flow. */
internal class NavigateToForgetFunction(private val fragment: ChangePasscodeFragment) : () -> Unit {

    override fun invoke() {
        val dialog = VerifyDialog()
        dialog.verifyConfig = fragment.verifyConfig
        dialog.setListener(VerifyDialogListener(dialog))
        val activity = fragment.requireActivity()
        // The dialog is shown on the activity's fragment manager, not the fragment's child
        // manager.
        dialog.showSafely(activity.supportFragmentManager, "wallet.verify")
    }
}
