package viewmodelprovider

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import cardbinding.ProductCardCleaner

/**
 * The card views a composition made for its lists: those added for release let go of their card
 * bindings when the composition leaves.
 */
class ViewModelProvider2 {
    private val views = ArrayList<View>()

    /** Keeps [view] (to release later when [release]) and gives it back. */
    fun add(release: Boolean, view: View): View {
        if (release) views.add(view)
        return view
    }

    fun releaseAll() {
        views.forEach { (it as? ProductCardCleaner)?.release() }
        views.clear()
    }
}

/** This composition's [ViewModelProvider2], released when it leaves. */
@Composable
fun viewModelProvider2(): ViewModelProvider2 {
    val provider = remember { ViewModelProvider2() }
    DisposableEffect(provider) { onDispose { provider.releaseAll() } }
    return provider
}
