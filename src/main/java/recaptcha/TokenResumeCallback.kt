/*
 * Success callback that resumes a suspended coroutine with the token as its return value.
 */
package recaptcha

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class TokenResumeCallback(val continuation: Continuation<String>): (String) -> Unit {
    override fun invoke(p1: String) {
        continuation.resume(p1)
    }

}
