/*
 * Adds FLAG_ACTIVITY_CLEAR_TOP to a route's activity launch through one shared instance, which
 * ClearTopWithInfoAlt passes along for the DC switch.
 */
package app.debugmenu

import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP

import routeactivity.ActivityScope

class ClearTopActivityAlt : (ActivityScope) -> Unit {
    override fun invoke(activity: ActivityScope) {
        activity.addFlags(FLAG_ACTIVITY_CLEAR_TOP)
    }

    companion object {
        val instance: (ActivityScope) -> Unit = ClearTopActivityAlt()
    }
}
