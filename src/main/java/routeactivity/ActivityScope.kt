package routeactivity

import routeinfo.InfoScope

/**
 * What a route's activity step may set: the flags of the intent that starts the activity.
 */
class ActivityScope(private val info: InfoScope) {
    fun addFlags(flags: Int) {
        info.flags = info.flags or flags
    }
}
