package core

import android.content.Context

/**
 * Where ErrorHandler takes its logcat tag and the context it shows toasts with. The app's start
 * sets the environment before any error is handled.
 */
class ErrorContext private constructor() {

    interface Environment {
        fun getLogTag(): String
        fun getContext(): Context
    }

    lateinit var environment: Environment

    companion object {
        private val instance = ErrorContext()

        @JvmStatic
        fun getInstance(): ErrorContext = instance
    }
}
