/*
 * Function object that dismisses the dialog it was built with.
 */
package com.garravio.sdk.wallet

/**
 * Dismisses the given dialog.
 */
private class DismissDialogAction(
    receiver: WalletDialog,
) : () -> Unit {

    private val dialog = receiver

    override fun invoke() {
        dialog.dismiss()
    }
}
