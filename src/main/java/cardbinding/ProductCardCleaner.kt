package cardbinding

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner

/** A card that binds to the card view model of its screen, and lets go of it again. */
interface ProductCardCleaner {
    fun bind(viewModelStoreOwner: ViewModelStoreOwner, lifecycleOwner: LifecycleOwner, position: Int)

    /** Drops what bind observed. */
    fun clear() {}

    /** Lets go of the card's bindings. */
    fun release() = clear()

    /** The card is about to show another item: lets go of the last one's bindings first. */
    fun onViewRecycled() = release()
}
