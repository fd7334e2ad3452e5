/*
 * Error callback that resumes a suspended coroutine by throwing the given exception at its
 * suspension point.
 */
package recaptcha

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class ErrorResumeCallback(
    val continuation: Continuation<String>,
): (Exception) -> Unit {
    override fun invoke(p1: Exception) {
        continuation.resumeWithException(p1)
    }
}
