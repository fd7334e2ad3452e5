package logging

/** Keeps the log entries of one web page's session that [filter] lets through; Clear empties it. */
class LogCollector(private val filter: LogFilter? = null) {
    val entries = mutableListOf<LogEntry>()

    fun collect(entry: LogEntry) {
        if (filter?.handleLog(entry) == false) return
        if (entry is LogEntry.Clear) entries.clear() else entries += entry
    }
}
