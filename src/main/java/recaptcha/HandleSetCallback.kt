/*
 * Stores the handle from a successful reCAPTCHA init on the service, which lets requestToken
 * proceed.
 */
package recaptcha

import com.google.android.gms.recaptcha.RecaptchaHandle

class HandleSetCallback(private val service: RecaptchaService) : (RecaptchaHandle) -> Unit {
    override fun invoke(p1: RecaptchaHandle) {
        service.handle = p1
    }
}
