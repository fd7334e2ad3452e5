/*
 * After a passcode reset, shows a confirmation dialog on the host activity's fragment manager,
 * with its listener set to a BackPressHandler for the fragment.
 */
package com.garravio.sdk.wallet

import app.login.showSafely
import walletcore.R

class PasscodeResetResultHandler(
    private val passcodeFragment: PasscodeFragment
) : (Boolean) -> Unit {

    override fun invoke(biometricsReset: Boolean) {
        with(ConfirmDialogFragment()) {
            this@with.title = passcodeFragment.getString(R.string.passcode_reset_success)
            // When biometricsReset is true, no message is set and the dialog shows only the title.
            if (!biometricsReset) {
                this@with.message = passcodeFragment
                    .getString(R.string.passcode_reset_biometrics_fail)
            }
            listener = BackPressHandler(passcodeFragment, passcodeFragment.backCallback)
            showSafely(passcodeFragment.requireActivity().supportFragmentManager, "wallet.confirm")
        }
    }
}
