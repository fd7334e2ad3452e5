package app.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when a list is scrolled to its last row; each page is asked for once,
 * until reset starts over from the first page.
 */
abstract class OnScrollListener : RecyclerView.OnScrollListener() {
    private var page = 0
    private var requestedCount = -1

    abstract fun onLoadMore(page: Int)

    /** Loads a list again from its start. */
    fun interface Refreshable {
        fun refresh()
    }

    fun reset() {
        page = 0
        requestedCount = -1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        if (dy > 0 && manager.itemCount != requestedCount &&
            manager.findLastVisibleItemPosition() >= manager.itemCount - 1) {
            requestedCount = manager.itemCount
            page++
            onLoadMore(page)
        }
    }
}
