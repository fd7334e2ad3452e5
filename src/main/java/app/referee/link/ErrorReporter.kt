package app.referee.link

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends handled errors to Crashlytics as non-fatal reports.
 */
class ErrorReporter private constructor() {
    fun report(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = instance
    }
}
