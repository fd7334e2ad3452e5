package ui

import android.view.View
import core.LazyViewModel

/** Finds a child view of a layout when it is first used. */
object LazyViewFinder {
    fun <T : View> find(id: Int, root: View): LazyViewModel<T> = lazy { root.findViewById<T>(id)!! }
}
