package app.selrinor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class SelriNorViewModelFactory(
    private val repo: SelriNorRepository,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts SelriNorViewModel or any supertype of it; every other class throws
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(SelriNorViewModel::class.java)) return SelriNorViewModel(
            repo
        ) as T
        throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
    }
}
