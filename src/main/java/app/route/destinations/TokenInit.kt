/*
 * Invoked with an InfoScope, sets TokenArgs whose token is the constructor's value.
 */
package app.route.destinations

import routeinfo.InfoScope

class TokenInit(private val value: String) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.setArgs(
            TokenArgs(
                token = value
            )
        )
    }
}
