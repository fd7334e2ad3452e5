/*
 * Builds a new UseCaseViewModel sharing the given use case on each create call.
 */
package app.wallet.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class UseCaseViewModelFactory<Send : BaseResponse>(
    private val useCase: UseCase<Send>,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts UseCaseViewModel or any supertype of it, such as ViewModel; any other class
        // throws.
        if (!modelClass.isAssignableFrom(UseCaseViewModel::class.java)) {
            throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        return UseCaseViewModel(useCase) as T
    }
}
