/*
 * Builds a log tag from a fixed stack frame of the current thread, made of the simple class name,
 * the method name and the line number.
 */
package app.log

import android.text.TextUtils

object CallerLogTag {
    @JvmStatic
    fun buildCallerTag(): String {
        val stackTraceElement = Thread.currentThread().stackTrace[4]
        val method = "%s.%s(L:%d)".format(
            stackTraceElement.className.let {
                it.substring(it.lastIndexOf(".") + 1)
            },
            stackTraceElement.methodName,
            stackTraceElement.lineNumber
        )

        return if (TextUtils.isEmpty("atome.sdk")) method else "atome.sdk:$method"
    }
}
