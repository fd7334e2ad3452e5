/*
 * Navigates to the add-card destination, popping the stack before adding it. When launchBrowser is
 * set, it also opens the pay result's redirect URL with a view intent.
 */
package app.wallet.ui

import android.content.Intent
import android.net.Uri
import com.garravio.sdk.wallet.AddCardDestination
import com.garravio.sdk.wallet.PayResult
import com.garravio.sdk.wallet.WalletFragment2

class OpenUrlAction(private val fragment: WalletFragment2, private val launchBrowser: Boolean, private val result: PayResult) : () -> Unit{
    override operator fun invoke() {
        WalletUi.openFragmentWithDefaults(fragment.requireActivity(), AddCardDestination(), null, NavMode.PopStackAndAdd)

        // open the redirect URL in an external activity
        if (launchBrowser) {
            // With a null redirectUrl, only the navigation happens and no intent is started.
            result.redirectUrl?.let {
                fragment.requireActivity().startActivity(Intent(Intent.ACTION_VIEW).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse(it)
                })
            }
        }
    }
}
