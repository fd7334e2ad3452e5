/*
 * Callback run after a passcode reset. It shows a dialog tagged wallet.confirm with the
 * reset-success title, and the dialog's listener gets the fragment and its back callback.
 */
package com.garravio.sdk.wallet

import androidx.activity.OnBackPressedCallback
import app.login.showSafely

internal class PasscodeResetListener(
    private val fragment: PasscodeResetFragment,
    private val backCallback: OnBackPressedCallback
) : (Boolean) -> Unit {


    override fun invoke(biometricsEnabled: Boolean) {
        PasscodeResetDialog().also { dialog ->
            dialog.title = fragment.getString(R.string.passcode_reset_success)

            // The dialog gets a message only when biometrics could not be enabled.
            if (!biometricsEnabled) {
                dialog.message = fragment.getString(R.string.passcode_reset_biometrics_fail)
            }

            dialog.listener = BackPressHandler(fragment, backCallback)
        }.also {
            it.showSafely(
                fragment.requireActivity().supportFragmentManager, "wallet.confirm"
            )
        }
    }
}
