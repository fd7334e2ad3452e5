package recaptcha

import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe

/** Asks the repository's captcha service for one token for each subscriber. */
class TokenSource(private val repository: CaptchaRepository) : FlowableOnSubscribe<String> {
    override fun subscribe(emitter: FlowableEmitter<String>) {
        repository.recaptchaService.value.requestToken(
            CaptchaRepository.EmitTokenCallback(emitter),
            CaptchaRepository.EmitErrorCallback(emitter),
        )
    }
}
