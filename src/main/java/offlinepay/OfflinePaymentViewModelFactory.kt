/*
 * Builds OfflinePaymentViewModel with the given repo when asked for that class or one of its
 * supertypes; a request for any other class throws IllegalArgumentException.
 */
package offlinepay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class OfflinePaymentViewModelFactory(private val repo: OfflinePaymentDeclarationRepo) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(OfflinePaymentViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return OfflinePaymentViewModel(repo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
