package viewutils

import android.view.View

/** The view with [id] under [root], looked up on first use. */
fun <T : View> bindView(id: Int, root: View): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { root.findViewById<T>(id)!! }
