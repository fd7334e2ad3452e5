package app.login

import android.os.CountDownTimer
import api.coroutines.CoroutineApi
import api.coroutines.ReturnCode
import app.session.SessionManager
import com.torlanix.module.login.checksum.LoginChecksumFragment
import common.RxComposer
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking

/** The number a verification code is asked for: as typed, with its country's calling code and profile id. */
class LoginInfo(val cellPhone: String, val countryCode: String, val countryId: Int)

/** Adapts a Kotlin function to an RxJava Consumer, for items seen on their way. */
typealias OnNextConsumer<T> = LambdaConsumer<T>

/** Asks the shop to send a verification code to the number, with the captcha token it is given. */
class VerifyCodeRequest(
    private val countryCode: String,
    private val countryId: Int,
    private val cellPhone: String,
    private val repository: LoginMainRepository,
) : (String) -> Flowable<ReturnCode<Boolean>> {
    override fun invoke(token: String): Flowable<ReturnCode<Boolean>> = RxComposer.compose(
        Flowable.fromCallable {
            runBlocking { CoroutineApi.apiService().sendVerifyCode(countryCode, countryId, cellPhone, token, repository.versionCode).body()!! }
        },
        "sendVerifyCode",
    )
}

/** The answer came: the login page stops showing progress. */
class PresenterConsumer(private val presenter: LoginPresenter) : (Any) -> Unit {
    override fun invoke(item: Any) = presenter.view.hideLoading()
}

/** A sent code starts its countdown and opens the verification-code page; a refusal shows the shop's message. */
class VerifySubscriber(
    private val presenter: LoginPresenter,
    private val countryCode: String,
    private val countryId: Int,
    private val cellPhone: String,
) : (ReturnCode<Boolean>) -> Unit {
    override fun invoke(answer: ReturnCode<Boolean>) {
        if (answer.returnCode != "API0001") return presenter.view.showErrorMessage(answer.message)
        SessionManager.getInstance().verifyTimer = object : CountDownTimer(LoginChecksumFragment.CODE_VALIDITY_MILLIS, 1000) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {}
        }.start()
        presenter.view.goToVerifyCode(countryCode, cellPhone)
    }
}
