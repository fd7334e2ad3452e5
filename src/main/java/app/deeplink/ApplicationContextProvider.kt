package app.deeplink

import android.app.Application
import app.main.AppContextHolder

/** The application, once the first activity has started. */
internal object ApplicationContextProvider {
    val application: Application?
        get() = AppContextHolder.application
}
