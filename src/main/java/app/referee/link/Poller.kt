package app.referee.link

/** A task run again and again until stopped: the polling form of [ScopedCallbackTask]. */
internal typealias Poller<T> = ScopedCallbackTask<T>
