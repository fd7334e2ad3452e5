/*
 * Contract for captcha providers: setup, token delivery through callbacks, and teardown.
 */
package recaptcha

import androidx.fragment.app.FragmentActivity

interface CaptchaService {
    fun requestToken(
        onSuccess: (String) -> Unit,
        onError: (Exception) -> Unit,
    )

    fun init2(fragmentActivity: FragmentActivity)
    fun close()
}
