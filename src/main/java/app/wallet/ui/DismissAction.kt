/*
 * Adapts a wallet fragment's dismissal into a function taking an activity, which it ignores.
 */
package app.wallet.ui

import androidx.fragment.app.FragmentActivity
import com.garravio.sdk.wallet.WalletFragment

internal class DismissAction(private val fragment: WalletFragment) : (FragmentActivity) -> Unit {
    override fun invoke(activity: FragmentActivity) {
        fragment.dismissWallet()
    }
}
