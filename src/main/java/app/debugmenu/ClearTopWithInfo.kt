/*
 * Route info step that passes ClearTopActivity's shared flag setter to the route's activity scope.
 */
package app.debugmenu

import routeinfo.InfoScope

class ClearTopWithInfo : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.activity(ClearTopActivity.instance)
    }

    companion object {
        val instance: (InfoScope) -> Unit = ClearTopWithInfo()
    }
}
