package app.wallet.ui

import com.garravio.sdk.wallet.ScreenMode

/**
 * What opens the wallet: the multipass token that signs the user in, the page to land on, and
 * whether to ask for verification and show the welcome.
 */
abstract class LaunchRequest {
    abstract val token: String
    abstract val page: ScreenMode
    abstract val shouldVerify: Boolean
    abstract val shouldWelcome: Boolean
}
