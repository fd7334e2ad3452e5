package viewcache

import android.view.View

/** Builds a list's card views; [create] makes the view for the layout [mode] the list is in. */
class ViewModelProvider2 {
    fun build(mode: Any, create: () -> View): View = create()
}
