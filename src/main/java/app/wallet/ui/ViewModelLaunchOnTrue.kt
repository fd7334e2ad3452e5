/*
 * When the flag is true, starts loading transaction methods in the fragment's view model scope;
 * false does nothing.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.GetTransactionMethodsCoroutine
import com.garravio.sdk.wallet.WalletFragment2
import kotlinx.coroutines.launch

internal class ViewModelLaunchOnTrue(
    private val fragment: WalletFragment2
): (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            val viewModel = fragment.viewModel
            // Tied to viewModelScope, so the load is cancelled when the view model is cleared.
            viewModel.viewModelScope.launch { GetTransactionMethodsCoroutine(viewModel, null)() }
        }
    }

}
