package quasatra

import com.quasatra.app.morpheus.QuasaTraApp

/** The server-driven UI app the debug menu's DC switch made, or null while the switch is off. */
object QuasaTraProvider {
    @JvmStatic
    var app: QuasaTraApp? = null
}
