/*
 * Returns the host activity's ViewModelStore when invoked. requireActivity throws
 * IllegalStateException if the fragment is not attached.
 */
package app.wallet.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
