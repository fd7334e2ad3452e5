/*
 * Builds LineBindingPrivacyViewModel instances for ViewModelProvider, each sharing the one
 * repository passed to this factory.
 */
package app.evlalin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class LineBindingPrivacyViewModelFactory(private val repo: LineBindingPrivacyRepo) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also accepts a request for ViewModel or any supertype; other
            // classes throw IllegalArgumentException.
            modelClass.isAssignableFrom(LineBindingPrivacyViewModel::class.java) ->
                (LineBindingPrivacyViewModel(repo) as T)

            else -> throw IllegalArgumentException(
                "Unknown ViewModel class: ${modelClass.name}"
            )
        }
    }
}
