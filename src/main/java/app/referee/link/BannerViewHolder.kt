package app.referee.link

import android.view.View

object BannerViewHolder {
    /**
     * A view of [root] looked up by id when first read, for a holder's view properties.
     */
    fun <V : View, T : View> findLazyView(id: Int, root: V): Lazy<T> =
        lazy(LazyThreadSafetyMode.NONE) { root.findViewById<T>(id)!! }
}
