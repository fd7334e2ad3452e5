/*
 * Uploads the logger's history plus the incoming entry to Agatha for connected unflagged requests
 * or responses, error messages and clear entries, then reports it; every entry is accepted.
 */
package debuglog

import agathalog.AgathaLogEntry
import android.content.Context
import com.google.crypto.tink.e_2
import com.torlanix.base.agatha.Agatha
import com.torlanix.module.shoppingcart.v2.ShoppingCartV2Activity
import logging.LogEntry
import logging.LogFilter
import logging.LogLevel
import logging.Logger
import network.NetworkUtils
import app.referee.link.ErrorReporter

class AgathaLogSink(context: ShoppingCartV2Activity, private val logger: Logger) : LogFilter {
    private val context: Context = context

    override fun handleLog(log: LogEntry): Boolean {
        val result = when (log) {
            is LogEntry.Request -> NetworkUtils.isConnected() && !log.flag
            is LogEntry.Response -> NetworkUtils.isConnected() && !log.flag
            is LogEntry.Message -> log.level == LogLevel.ERROR
            is LogEntry.Clear -> true
            else -> false
        }
        if (result) {
            // The snapshot drops only flagged requests, so flagged responses and all other entries
            // stay, and the incoming log is appended last.
            val entries = logger.entries.toList().filter { it !is LogEntry.Request || !it.flag }

            val body = entries
                .map { AgathaLogEntry.create(e_2.a(it).toString(), "ShoppingCartV2") }
                .toMutableList()
                .apply {
                    add(AgathaLogEntry.create(e_2.a(log).toString(), "ShoppingCartV2"))
                }

            Agatha.getInstance(context).sendLogs(body)
            // The Count entry records how many entries this upload sent, which is the history plus
            // one for the incoming log.
            logger.add(LogEntry.Count(body.size))

            ErrorReporter.instance().report(LogMessageAction(e_2.a(log).toString()))
        }
        if (log !is LogEntry.Request || !log.flag) {
            ErrorReporter.instance().log("ShoppingCartV2: ${e_2.a(log)}")
        }

        // Every entry ends with true, whether it was sent or not.
        return true
    }
}
