package app.wallet.ui

import com.garravio.sdk.wallet.ScreenMode

/** Opens the wallet signed in with multiPass, on the landing page. */
data class PaymentLaunchRequest(
    val multiPass: String,
    val landing: ScreenMode,
    override val shouldVerify: Boolean,
    override val shouldWelcome: Boolean,
) : LaunchRequest() {
    override val token: String get() = multiPass
    override val page: ScreenMode get() = landing
}
