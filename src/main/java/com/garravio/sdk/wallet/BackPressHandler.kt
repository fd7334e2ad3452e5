/*
 * Decides where a back press leads from the passcode screen. A verified state pops the stack and
 * opens the add-card screen. An unverified or null state reopens passcode entry and passes along
 * the state's destination under the passcode.destination key.
 */
package com.garravio.sdk.wallet

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.wallet.ui.NavMode
import app.wallet.ui.openFragmentWithDefaults

class BackPressHandler(val host: PasscodeFragment, val backCallback: OnBackPressedCallback) :
    () -> Unit {
    override fun invoke() {
        val pageState = host.viewModel.state

        if (pageState?.isVerified == true) {
            val targetActivity = host.requireActivity()
            val fragment = AddCardDestination()
            val mode = NavMode.PopStackAndAdd
            targetActivity.openFragmentWithDefaults(fragment, mode = mode)
        } else {
            // Disabling the callback before navigating means later back presses skip this handler
            // and reach the dispatcher's other callbacks.
            backCallback.isEnabled = false
            val targetActivity = host.requireActivity()
            val fragment = PasscodeEntryFragment()
            val args = Bundle().apply {
                putString(
                    "passcode.destination",
                    host.viewModel.state?.destination
                )
            }
            val mode = NavMode.Replace
            targetActivity.openFragmentWithDefaults(fragment, args, mode)
        }
    }
}
