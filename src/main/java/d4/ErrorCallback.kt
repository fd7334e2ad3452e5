package d4

import z4.ErrorCode

/** Told when loading something for a screen failed: where, the message to show, and the error. */
interface ErrorCallback {
    fun onError(source: ErrorCode.ErrorSource?, message: String?, error: Throwable?)
}
