package app.login

import com.torlanix.data.model.login.CheckPhoneNumberResponse
import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher

/** The captcha token mapped to the phone check that uses it. */
class ItemRendererMapper(private val renderer: (String) -> Flowable<CheckPhoneNumberResponse>) :
    Function<String, Publisher<CheckPhoneNumberResponse>> {
    override fun apply(token: String): Publisher<CheckPhoneNumberResponse> = renderer(token)
}
