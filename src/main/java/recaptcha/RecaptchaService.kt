/*
 * Runs reCAPTCHA through the Play services client, tied to one activity. init2 stores the activity
 * at once and starts init with the API key, but the handle is set later through HandleSetCallback,
 * and only if init succeeds. requestToken needs both the activity and the handle, runs a "login"
 * action and passes the token or the failure to the caller's callbacks. close releases the handle
 * and clears both fields, so init2 must run again before any further request.
 */
package recaptcha

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.recaptcha.Recaptcha
import com.google.android.gms.recaptcha.RecaptchaAction
import com.google.android.gms.recaptcha.RecaptchaActionType
import com.google.android.gms.recaptcha.RecaptchaHandle
import com.google.android.gms.recaptcha.RecaptchaResultData
import com.google.android.gms.tasks.OnSuccessListener

class RecaptchaService(private val apiKey: String) : CaptchaService {

    internal var handle: RecaptchaHandle? = null
    internal var activity: Activity? = null

    override fun requestToken(
        onSuccess: (String) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // Copies the fields to locals so the null checks smart-cast and the rest of this call
        // works on one consistent pair.
        val currentActivity = this.activity
        val currentHandle = this.handle
        when {
            currentActivity == null -> {
                onError(Exception("NyRecaptcha has not been initialized!"))
            }
            // Also reached when init2 has run but its asynchronous init has not succeeded yet.
            currentHandle == null -> {
                onError(Exception("Recaptcha Client has not been initialized successfully!"))
            }
            else -> {
                // Listeners bound to the activity are removed when it stops, so a result that
                // arrives after that reaches neither callback.
                Recaptcha.getClient(currentActivity)
                    .execute(
                        currentHandle,
                        RecaptchaAction(RecaptchaActionType("login")),
                    )
                    .addOnSuccessListener(
                        currentActivity,
                        SuccessListenerAdapter(TokenResultCallback(onSuccess))
                    )
                    .addOnFailureListener(
                        currentActivity,
                        FailureListenerAdapter(onError)
                    )
            }
        }
    }

    override fun init2(fragmentActivity: FragmentActivity) {
        this.activity = fragmentActivity
        Recaptcha.getClient(fragmentActivity)
            .init(this.apiKey)
            .addOnSuccessListener(
                this@RecaptchaService.activity!!,
                OnSuccessListener(HandleSetCallback(this))
            )
    }

    override fun close() {
        val currentHandle = this.handle
        val currentActivity = this.activity
        if (currentHandle != null && currentActivity != null) {
            Recaptcha
                .getClient(currentActivity)
                .close(currentHandle)
        }
        this.activity = null
        this.handle = null
    }


    class TokenResultCallback(private val callback: (String) -> Unit) : (Any) -> Unit {
        override fun invoke(param: Any) {
            // A result of any other type throws ClassCastException here.
            callback((param as RecaptchaResultData).tokenResult)
        }

    }
}
