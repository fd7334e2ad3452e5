/*
 * Function object that, when invoked with an InfoScope, sets SessionArgs carrying the token, days,
 * key and code exactly as given to the constructor.
 */
package app.route.destinations

import routeinfo.InfoScope

class SessionInit(private val token: String, private val days: Int, private val key: String, private val code: Int) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.setArgs(
            SessionArgs(
                token = token,
                days = days,
                key = key,
                code = code
            )
        )
    }
}
