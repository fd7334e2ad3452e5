/*
 * Gets a captcha token from the service chosen by config, either by suspending a coroutine or as a
 * Flowable built on TokenSource with buffering backpressure. The coroutine path wraps the
 * service's two callbacks in resume adapters, and the emit callbacks below turn a token or an
 * error into Flowable events.
 */
package recaptcha

import com.torlanix.base.config.AppConfigHelper
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import kotlin.coroutines.suspendCoroutine

class CaptchaRepository {
    // Falls back to a service that returns an empty token when reCAPTCHA is off or has no key
    internal val recaptchaService: Lazy<CaptchaService> = lazy {
        val config = AppConfigHelper.recaptchaSetting.value
        val remoteConfig = AppConfigHelper.remoteSetting()
        val apiKey = config.apiKey
        if (config.enabled == true &&
            !apiKey.isNullOrBlank() &&
            apiKey.isNotEmpty() &&
            remoteConfig.recaptchaEnabled
        ) {
            RecaptchaService(apiKey = AppConfigHelper.recaptchaSetting.value.apiKey!!)
        } else {
            EmptyCaptchaService()
        }
    }

    suspend fun fetchToken(): String {
        // Exactly one callback resumes the coroutine: a token is returned normally, and an
        // exception is rethrown to the caller.
        return suspendCoroutine { continuation ->
            recaptchaService.value.requestToken(
                TokenResumeCallback(continuation),
                ErrorResumeCallback(continuation)
            )
        }
    }

    /** The captcha token, as the verify-code request loads it. */
    fun load(): Flowable<String> = tokenFlow()

    fun tokenFlow(): Flowable<String> {
        return Flowable.create<String>(
            TokenSource(this),
            BackpressureStrategy.BUFFER
        )
    }

    class EmitTokenCallback(
        private val emitter: FlowableEmitter<String>,
    ): (String) -> Unit {
        /**
         * Emits the token and then completes, so subscribers see a single item.
         */
        override fun invoke(p1: String) {
            emitter.onNext(p1)
            emitter.onComplete()
        }
    }

    class EmitErrorCallback(
        private val emitter: FlowableEmitter<String>,
    ): (Exception) -> Unit {
        override fun invoke(p1: Exception) {
            emitter.onError(p1)
        }

    }
}
