package wallet.ui

import android.app.Activity
import androidx.activity.ComponentActivity

/**
 * Gets a host activity its wallet EventHandler: the application's, when the application provides
 * the wallet (WalletProvider); else a WalletManager of the host's own, for a ComponentActivity
 * (to be created before the host reaches STARTED); null otherwise.
 */
class NavigationHelper(private val activity: Activity) {
    fun createEventHandler(): EventHandler? =
        (activity.application as? WalletProvider)?.getWallet() ?: (activity as? ComponentActivity)?.let { WalletManager(it) }

    /** The host's event handler, made as [createEventHandler] makes it. */
    fun build(): EventHandler? = createEventHandler()
}
