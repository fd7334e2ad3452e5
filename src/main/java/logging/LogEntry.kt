package logging

/** How serious a logged message is. */
enum class LogLevel {
    DEBUG,
    INFO,
    WARN,
    ERROR,
}

/** One entry of the in-app network and message log; a flagged request or response is kept out of reports. */
sealed class LogEntry {
    data class Request(val url: String, val flag: Boolean = false) : LogEntry()

    data class Response(val url: String, val flag: Boolean = false) : LogEntry()

    data class Message(val level: LogLevel, val text: String) : LogEntry()

    /** The log was cleared. */
    object Clear : LogEntry()

    /** This many entries were sent to Agatha. */
    data class Count(val count: Int) : LogEntry()
}

/** Decides, for each entry logged, whether it is passed on. */
interface LogFilter {
    fun handleLog(log: LogEntry): Boolean
}
