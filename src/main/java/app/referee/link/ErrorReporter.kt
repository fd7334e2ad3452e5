package app.referee.link

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Sends handled errors to Crashlytics as non-fatal reports. A process without a Firebase app
 * (no Firebase project configured) has no Crashlytics, so there the report goes to logcat.
 */
class ErrorReporter private constructor() {
    fun report(throwable: Throwable) {
        val crashlytics = try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            null
        }
        if (crashlytics != null) {
            crashlytics.recordException(throwable)
        } else {
            Log.w("ErrorReporter", "Not reported: no Firebase app in this process", throwable)
        }
    }

    /** A line of the report's log, sent with the next report. */
    fun log(message: String) {
        val crashlytics = try {
            FirebaseCrashlytics.getInstance()
        } catch (e: IllegalStateException) {
            null
        }
        if (crashlytics != null) crashlytics.log(message) else Log.i("ErrorReporter", message)
    }

    fun recordException(throwable: Throwable) {
        report(throwable)
    }

    fun logException(throwable: Throwable) {
        report(throwable)
    }

    companion object {
        private val instance = ErrorReporter()

        @JvmStatic
        fun getInstance(): ErrorReporter = instance

        @JvmStatic
        fun get(): ErrorReporter = instance

        @JvmStatic
        fun instance(): ErrorReporter = instance

        /** The reporter in use: CURRENT.getErrorReporter(). */
        @JvmField
        val CURRENT = this

        fun getErrorReporter(): ErrorReporter = instance
    }
}
