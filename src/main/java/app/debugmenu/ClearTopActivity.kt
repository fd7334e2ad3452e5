/*
 * Adds FLAG_ACTIVITY_CLEAR_TOP to a route's activity launch, so any existing instance of the
 * target has the activities above it finished.
 */
package app.debugmenu

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP

import routeactivity.ActivityScope

class ClearTopActivity : (ActivityScope) -> Unit {
    override fun invoke(activity: ActivityScope) {
        activity.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
    }

    companion object {
        val instance: (ActivityScope) -> Unit = ClearTopActivity()
    }
}
