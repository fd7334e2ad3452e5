package routeactivity

import routeinfo.InfoScope

/**
 * What a route's activity step may set: the flags of the intent that starts the activity, and
 * the animations it comes in with and the current one goes out with.
 */
class ActivityScope(private val info: InfoScope) {
    fun addFlags(flags: Int) {
        info.flags = info.flags or flags
    }

    var enterAnim: Int
        get() = info.enterAnim
        set(value) { info.enterAnim = value }

    var exitAnim: Int
        get() = info.exitAnim
        set(value) { info.exitAnim = value }
}
