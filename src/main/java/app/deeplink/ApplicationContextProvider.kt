package app.deeplink

import android.app.Application

/** The application, set when the app's first activity starts. */
internal object ApplicationContextProvider {
    @Volatile
    var application: Application? = null
}
