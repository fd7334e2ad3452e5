/*
 * Runnable that smooth-scrolls the fragment's listView to a fixed position when it runs.
 */
package referee.listener

import com.torlanix.settings.referee.LocationRefereeListFragment

class ScrollToPositionRunnable(private val fragment: LocationRefereeListFragment, private val position: Int) : Runnable {
    override fun run() {
        fragment.listView.smoothScrollToPosition(position)
    }
}
