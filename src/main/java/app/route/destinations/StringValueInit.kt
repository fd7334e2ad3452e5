/*
 * Invoked with an InfoScope, wraps the single string in StringArgs and sets it.
 */
package app.route.destinations

import routeinfo.InfoScope

class StringValueInit(private val value: String) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.setArgs(
            StringArgs(
                value = value
            )
        )
    }
}
