/*
 * Route info step that passes ClearTopActivityAlt's shared flag setter to the route's activity
 * scope, for the DC switch.
 */
package app.debugmenu

import routeinfo.InfoScope

class ClearTopWithInfoAlt : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.activity(ClearTopActivityAlt.instance)
    }

    companion object {
        val instance: (InfoScope) -> Unit =
            ClearTopWithInfoAlt()
    }
}
