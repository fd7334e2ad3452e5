package application

import android.content.Context

/** The app's context for the module wiring, from the holders the first activity fills. */
class AppContextHolder private constructor() {
    @JvmField
    val component = AppComponent()

    class AppComponent {
        /** The application context; null before the first activity started. */
        fun getContext(): Context? = app.main.AppContextHolder.context
    }

    companion object {
        private val instance = AppContextHolder()

        @JvmStatic
        fun getInstance(): AppContextHolder = instance
    }
}
