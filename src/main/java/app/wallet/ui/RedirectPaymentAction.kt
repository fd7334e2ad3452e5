/*
 * Ends the passcode screen by returning an offline-payment payload to the host activity. It
 * reports the Redirect kind together with that payload through WalletUi.finishWithResult.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ErrorKind
import com.garravio.sdk.wallet.PasscodeEnterFragment
import com.garravio.sdk.wallet.ScreenMode

internal class RedirectPaymentAction(
    private val fragment: PasscodeEnterFragment,
    private val payload: PayloadFactory
) : () -> Unit {

    override fun invoke() {
        val activity = fragment.requireActivity()
        val result = payload.create(ScreenMode.PayOffline)
        WalletUi.finishWithResult(activity, ErrorKind.Redirect, result)
    }
}
