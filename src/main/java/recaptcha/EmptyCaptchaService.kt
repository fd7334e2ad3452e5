/*
 * Needs no setup and answers every token request at once with an empty string, never with an
 * error.
 */
package recaptcha

import androidx.fragment.app.FragmentActivity

class EmptyCaptchaService: CaptchaService {
    override fun requestToken(
        onSuccess: (String) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        onSuccess("")
    }

    override fun init2(fragmentActivity: FragmentActivity) {}
    override fun close() {}
}
