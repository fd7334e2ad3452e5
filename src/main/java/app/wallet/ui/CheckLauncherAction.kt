/*
 * Launches the payment screen in check mode for a given reference, passing the check and retry
 * flags through unchanged.
 */
package app.wallet.ui

import com.garravio.sdk.wallet.ScreenMode

internal class CheckLauncherAction(
    private val owner: LocaleController,
    private val reference: String,
    private val requireCheck: Boolean,
    private val allowRetry: Boolean
) : () -> Unit {
    override fun invoke() {
        // The arguments are positional, so the two Boolean flags must stay in this order.
        val request = PaymentLaunchRequest(
            reference,
            ScreenMode.Check,
            requireCheck,
            allowRetry
        )
        owner.launcher.launch(request)
    }
}
