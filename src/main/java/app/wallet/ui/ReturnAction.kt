package app.wallet.ui

import com.garravio.sdk.wallet.PasscodeEnterFragment

/** The no-card dialog's "return": leaves the pay page the way back does. */
internal class ReturnAction(private val fragment: PasscodeEnterFragment) : () -> Unit {
    override fun invoke() {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
