package app.logging

/** An API error to report: the logger's event under the name the member zone gives it. */
typealias ApiErrorEvent = LoggerApiErrorEvent
