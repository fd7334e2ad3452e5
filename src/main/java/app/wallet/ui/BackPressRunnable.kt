/*
 * Performs a real back navigation from the add-card fragment.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.AddCreditCardFragment

internal class BackPressRunnable(val fragment: AddCreditCardFragment) : Runnable {
    override fun run() {
        // Otherwise the dispatcher would hand this press back to it.
        fragment.backCallback?.isEnabled = false
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
