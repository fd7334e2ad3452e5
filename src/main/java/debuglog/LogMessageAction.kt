package debuglog

/** A web cart log entry that was sent to Agatha, reported as a non-fatal error. */
class LogMessageAction(message: String) : Exception(message)
