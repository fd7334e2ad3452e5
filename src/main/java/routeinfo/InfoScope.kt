package routeinfo

import android.os.Bundle
import androidx.annotation.IdRes
import routeactivity.ActivityScope

/**
 * What the init steps of a route set before it is started: its arguments, the container a
 * fragment goes into, and the intent flags of an activity.
 */
class InfoScope {
    val args: Bundle = Bundle()

    @IdRes
    var containerId: Int = 0

    var flags: Int = 0

    /** The activity's transition animations; 0 and 0 keep the default. */
    var enterAnim: Int = 0
    var exitAnim: Int = 0

    fun setArgs(routeArgs: RouteArgs) {
        args.putAll(routeArgs.toBundle())
    }

    fun setArgs(producer: () -> Bundle) {
        args.putAll(producer())
    }

    /** Runs an activity step, which may add intent flags. */
    fun activity(step: (ActivityScope) -> Unit) {
        step(ActivityScope(this))
    }
}
