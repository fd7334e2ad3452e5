package walletui

import app.wallet.ui.LaunchRequest
import com.garravio.sdk.wallet.ScreenMode

/** Opens the wallet signed in with multiPass on the confirm-to-pay page, for the payment of paymentType. */
data class ConfirmPaymentLaunchRequest(
    val multiPass: String,
    val landing: ScreenMode,
    override val shouldVerify: Boolean,
    override val shouldWelcome: Boolean,
    val paymentType: String?,
) : LaunchRequest() {
    override val token: String get() = multiPass
    override val page: ScreenMode get() = landing
}
