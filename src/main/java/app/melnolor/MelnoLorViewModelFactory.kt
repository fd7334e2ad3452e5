package app.melnolor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torlanix.module.shoppingcart.ui.melnolor.MelnoLorViewModel

class MelnoLorViewModelFactory : ViewModelProvider.Factory {

    /**
     * Accepts MelnoLorViewModel or any of its supertypes. Any other requested class throws
     * IllegalArgumentException.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(MelnoLorViewModel::class.java)) {
            return MelnoLorViewModel(0) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
