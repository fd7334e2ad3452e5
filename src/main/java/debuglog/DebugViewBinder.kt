/*
 * Binds a DebugLogView to the log and URL LiveData under the fragment's view lifecycle, so the
 * observers stop when that view is destroyed.
 */
package debuglog

import androidx.lifecycle.LiveData
import com.torlanix.module.shoppingcart.v2.debug.ShoppingCartDebugFragment

class DebugViewBinder(
    private val fragment: ShoppingCartDebugFragment,
    private val logLiveData: LiveData<CharSequence>,
    private val urlLiveData: LiveData<String>
) : (DebugLogView) -> Unit {

    override fun invoke(view: DebugLogView) {
        view.bindLogs(fragment.viewLifecycleOwner, logLiveData, urlLiveData)
    }
}
