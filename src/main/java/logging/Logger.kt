package logging

/**
 * The in-app log of a web page's session: keeps, in order, the entries that every one of
 * [filters] lets through (a filter may act on an entry, as AgathaLogSink does); Clear empties it.
 * [onChanged] hears of each entry kept.
 */
class Logger {
    val filters = mutableListOf<LogFilter>()
    val entries = mutableListOf<LogEntry>()
    var onChanged: (() -> Unit)? = null

    fun add(entry: LogEntry) {
        if (filters.any { !it.handleLog(entry) }) return
        if (entry is LogEntry.Clear) entries.clear() else entries += entry
        onChanged?.invoke()
    }
}

/** The web layout's name for the log. */
typealias LogCollector = Logger
