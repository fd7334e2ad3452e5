package com.quasatra.app.morpheus.logger

/**
 * Log level, ordered by [value] from [Verbose] (lowest) to [Off] (highest).
 */
enum class LogLevel (val value: Int) {
    /**
     * Keep values contiguous and ascending; the documented order rests on them.
     */
    Verbose(0),
    Debug(1),
    Info(2),
    Warn(3),
    Error(4),
    Off(5)
}
