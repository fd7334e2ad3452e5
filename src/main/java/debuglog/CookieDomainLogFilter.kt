/*
 * Accepts every entry that is not a request or response; those pass only when their URL host ends,
 * ignoring case, with a non-empty configured domain.
 */
package debuglog

import android.net.Uri
import logging.LogEntry
import logging.LogFilter

class CookieDomainLogFilter(private val cookieDomains: List<String>) : LogFilter {

    override fun handleLog(log: LogEntry): Boolean {
        val uri = when (log) {
            is LogEntry.Request -> Uri.parse(log.url)
            is LogEntry.Response -> Uri.parse(log.url)
            else -> null
        } ?: return true

        return cookieDomains.any {
            it.isNotEmpty() && uri.host?.endsWith(it, ignoreCase = true) == true
        }
    }

}
