package state

import app.main.MainEvent

/**
 * A failed step of the welcome page's loading: Fatal ones stop the launch and show the load-error
 * screen, the others only a toast.
 */
open class LoadResult(@JvmField val error: Throwable?) : MainEvent() {
    class Fatal(error: Throwable?) : LoadResult(error)
}
