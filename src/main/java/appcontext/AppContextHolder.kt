package appcontext

import android.app.Application
import app.main.AppContextHolder as MainContextHolder

/** The application for the modules: the one app.main.AppContextHolder holds. */
object AppContextHolder {
    var app: Application
        get() = MainContextHolder.application
        set(value) {
            MainContextHolder.application = value
        }
}
