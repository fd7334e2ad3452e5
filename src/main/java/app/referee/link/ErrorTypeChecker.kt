package app.referee.link

import android.content.Context

object ErrorTypeChecker {
    /**
     * Errors are reported and shown only when there is a context to show them in.
     */
    @JvmStatic
    fun shouldReport(context: Context?): Boolean = context != null
}
