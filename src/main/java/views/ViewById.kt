package views

import android.view.View

/** The child view with the id, looked up in parent on first use. */
fun <T : View> viewById(id: Int, parent: View): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    parent.findViewById<T>(id) ?: throw IllegalStateException("no view ${parent.resources.getResourceEntryName(id)}")
}
