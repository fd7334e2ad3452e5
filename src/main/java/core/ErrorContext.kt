package core

import android.content.Context

/**
 * Where ErrorHandler takes its logcat tag and the context it shows toasts with: by default the
 * app's own, from AppHolder's provider once the app has started.
 */
class ErrorContext private constructor() {

    interface Environment {
        fun getLogTag(): String
        fun getContext(): Context
    }

    var environment: Environment = AppEnvironment

    private object AppEnvironment : Environment {
        override fun getLogTag(): String = AppHolder.getInstance().provider.getAppName()
        override fun getContext(): Context = AppHolder.getInstance().provider.getContext()!!
    }

    companion object {
        private val instance = ErrorContext()

        @JvmStatic
        fun getInstance(): ErrorContext = instance
    }
}
