/*
 * Opens a new WalletFragment through WalletUi with PopStackAndAdd, tagged with its class name.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.WalletFragment

object OpenWalletLambda : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        WalletUi.openFragment(activity, WalletFragment(), navMode = NavMode.PopStackAndAdd, tag = WalletFragment::class.java.name)
    }
}
