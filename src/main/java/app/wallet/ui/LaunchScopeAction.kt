/*
 * Starts a GetTransactionMethodsCoroutine for the fragment's ViewModel in viewModelScope, so the
 * work is cancelled when that ViewModel is cleared.
 */
package app.wallet.ui

import androidx.lifecycle.viewModelScope
import com.garravio.sdk.wallet.GetTransactionMethodsCoroutine
import com.garravio.sdk.wallet.WalletFragment2
import kotlinx.coroutines.launch

class LaunchScopeAction(private val fragment: WalletFragment2) : () -> Unit {
    override fun invoke() {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch { GetTransactionMethodsCoroutine(viewModel, null)() }
    }
}
