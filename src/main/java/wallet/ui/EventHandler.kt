package wallet.ui

import androidx.lifecycle.LifecycleOwner

/**
 * The wallet's side of a host screen: it follows the wallet's results and loading state while
 * the host lives.
 */
interface EventHandler {
    fun observe(lifecycleOwner: LifecycleOwner)

    fun openPage(pageType: PageType, animated: Boolean, clearBackStack: Boolean)

    /** Opens [pageType] animated, over the pages already open. */
    fun handle(pageType: PageType) = openPage(pageType, true, false)
}
