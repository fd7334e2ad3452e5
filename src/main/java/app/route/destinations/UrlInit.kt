/*
 * Invoked with an InfoScope, sets UrlArgs whose url is the constructor's value.
 */
package app.route.destinations

import routeinfo.InfoScope

class UrlInit(private val value: String) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.setArgs(
            UrlArgs(
                url = value
            )
        )
    }
}
