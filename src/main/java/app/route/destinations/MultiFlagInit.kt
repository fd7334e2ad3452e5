/*
 * Invoked with an InfoScope, sets MultiFlagArgs from the constructor values; arguments are passed
 * by name, so verifyType fills the type field and status fills verifyType.
 */
package app.route.destinations

import routeinfo.InfoScope

class MultiFlagInit(private val verifyType: String, private val status: String, private val hasReg: Boolean, private val days: Int, private val hasPass: Boolean) : (InfoScope) -> Unit {
    override fun invoke(info: InfoScope) {
        info.setArgs(
            MultiFlagArgs(
                type = verifyType,
                verifyType = status,
                hasReg = hasReg,
                days = days,
                hasPass = hasPass
            )
        )
    }
}
