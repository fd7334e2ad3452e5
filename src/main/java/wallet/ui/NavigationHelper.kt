package wallet.ui

import android.app.Activity

/**
 * Gets a host activity its wallet EventHandler from the application, when the application
 * provides the wallet (WalletProvider); null when it does not.
 */
class NavigationHelper(private val activity: Activity) {
    fun createEventHandler(): EventHandler? = (activity.application as? WalletProvider)?.getWallet()
}
