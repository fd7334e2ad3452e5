package routeactivity

import routeinfo.InfoScope

/** The activity part of a route's InfoScope: the intent flags it is started with. */
class ActivityScope(private val info: InfoScope) {
    fun addFlags(flags: Int) {
        info.flags = info.flags or flags
    }
}
