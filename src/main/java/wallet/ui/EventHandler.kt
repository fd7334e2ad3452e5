package wallet.ui

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.wallet.ui.WalletResult

/**
 * The wallet's side of a host screen: it follows the wallet's results and loading state while
 * the host lives.
 */
interface EventHandler {
    fun observe(lifecycleOwner: LifecycleOwner)

    fun openPage(pageType: PageType, animated: Boolean, clearBackStack: Boolean)

    /** Opens [pageType] animated, over the pages already open. */
    fun handle(pageType: PageType) = openPage(pageType, true, false)

    /** Told whether the wallet is busy getting a page ready; a host without a spinner ignores it. */
    fun setLoadingListener(listener: (Boolean) -> Unit) {}

    /** Given each result a wallet page finishes with; a host that takes none ignores it. */
    fun setResultListener(listener: (WalletResult) -> Unit) {}

    /** Opens the host page a wallet redirect link names; a host without those pages ignores it. */
    fun handleRedirect(context: Context, redirectUrl: String) {}
}
