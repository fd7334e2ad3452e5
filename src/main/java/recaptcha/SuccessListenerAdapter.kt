/*
 * Adapts TokenResultCallback to the Tasks OnSuccessListener interface and forwards the raw result.
 */
package recaptcha

import com.google.android.gms.tasks.OnSuccessListener

class SuccessListenerAdapter(private val listener: RecaptchaService.TokenResultCallback):
    OnSuccessListener<Any> {
    override fun onSuccess(result: Any) {
        listener.invoke(result)
    }
}
