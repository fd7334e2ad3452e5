/*
 * Invoked with an InfoScope, sets StringIntArgs; number fills the phone field and status fills
 * verifyType, with days passed through.
 */
package app.route.destinations

import routeinfo.InfoScope

class StringIntInit(private val number: String, private val days: Int, private val status: String) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.setArgs(
            StringIntArgs(
                phone = number,
                days = days,
                verifyType = status
            )
        )
    }
}
