/*
 * Drives the login screen: it loads page settings, checks a submitted phone number and resolves
 * third-party login status, reporting each outcome to the view. RxJava subscriptions are
 * registered with the composite disposable helper, while coroutines run in a main-dispatcher scope
 * whose parent is job, so cancelling job stops them all. Helper classes such as
 * RegistrationToggleHandler, ProductBrandCard, CheckPhoneNumberHandler and WaitingForLoginJob
 * receive this presenter and work through its view, repo and fields. pendingRedirectUrl is only
 * read here; its value must be set from outside before third-party login can open a page.
 */
package app.login

import app.afterlogin.AfterLoginHelper
import advertising.AnalyticsHolder
import app.config.RefereeWorkSettings
import app.config.ThirdPartyAuthProvider
import app.error.CompositeDisposableHelper
import app.error.ErrorHandler
import app.error.SubscriberFactory
import app.phone.PhoneNumberInfo
import app.phone.PhoneNumberInputPresenter
import app.session.SessionManager
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.config.LoginType
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.data.model.login.LoginThirdPartyReturnCode
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.UUID

class LoginPresenter(
    val compositeDisposableHelper: CompositeDisposableHelper,
    val repo: LoginMainRepository,
    phoneNumberInputPresenter: PhoneNumberInputPresenter,
    val view: LoginMainView,
    val afterLoginHelper: AfterLoginHelper,
    val deepLinkScheme: String,
) {
    /**
     * Exposes the input presenter only through PhoneNumberInfo; MultiActionClickListener reads the
     * number, country code and country name from it.
     */
    val phoneNumberInput: PhoneNumberInfo = phoneNumberInputPresenter

    /**
     * Parent of every coroutine started in scope; cancelling it cancels them all together.
     */
    val job: CompletableJob = Job()
    /**
     * The main dispatcher lets the launched coroutines call the view directly.
     */
    val scope = CoroutineScope(Dispatchers.Main + job)

    /**
     * When null, the empty-token branch of third-party login opens no page.
     */
    var pendingRedirectUrl: String? = null

    /** The member's number that a verification code is asked for. */
    var loginInfo = LoginInfo("", "", 0)

    /**
     * Another name for repo; both return the same instance.
     */
    val repository: LoginMainRepository get() = repo
    /**
     * Created once per presenter, so every phone check made by this instance sends the same id.
     */
    val requestId: String = UUID.randomUUID().toString()

    init {
        val analytics = AnalyticsHolder.lazyInstance
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposableHelper.add(disposable)
    }

    fun submitCellPhone(selectedCountry: CountryProfile, cellPhone: String, token: String?) {
        // A blank entry such as "   " stops here with an empty error message, before any loading
        // indicator or request.
        if (cellPhone.isBlank()) {
            view.showPhoneNumberError("")
            return
        }
        view.showLoading()
        // Failures are logged and shown here; only a cancellation, as the page closes, goes on
        // to the scope.
        scope.launch {
            try {
                checkPhoneNumber(
                    selectedCountry = selectedCountry,
                    cellPhone = cellPhone,
                    token = token
                )
            } catch (t: Throwable) {
                ErrorHandler.log(t)
                if (t is CancellationException) throw t
                view.hideLoading()
                // A failure without a message is shown as an empty string.
                view.showErrorMessage(t.message ?: "")
            }
        }
    }

    fun loginWithThirdParty(provider: ThirdPartyAuthProvider) {
        view.onStartThirdPartyLogin()
        // The login type is set before the status check, so later view callbacks already see it.
        view.setLoginType(LoginType.ThirdParty)
        getThirdPartyLoginStatus(provider)
    }

    private fun getThirdPartyLoginStatus(totalProvider: ThirdPartyAuthProvider) {

        // An empty token skips the request: the session is marked as waiting and the redirect page
        // is opened, if one is known.
        val token = SessionManager.getInstance().accessToken!!

        if (token.isEmpty()) {

            // This flag is set even when pendingRedirectUrl is null and no page opens.
            SessionManager.getInstance().isWaitingForThirdPartyLogin = true

            pendingRedirectUrl?.let { url: String ->

                view.openThirdPartyLoginPage(url)
            }
            return
        }

        view.showLoading()

        val d =
            repo.getThirdpartyMemberRegisterStatusWithToken(token)
                .doOnNext {
                    // Runs for each emitted result before the subscriber handles it, so the
                    // loading state is cleared first.
                    view.hideLoading()
                }
                .subscribeWith(SubscriberFactory.create { code: LoginThirdPartyReturnCode ->

                    when (code.returnCode) {
                        "API3241" -> {
                            // Missing data or a missing flag both count as not newly registered.
                            val isNewRegistered =
                                code.data?.isThirdPartyNewRegistered ?: false

                            view.setThirdPartyNewRegistered(isNewRegistered)

                            if (isNewRegistered) {
                                view.onNewMemberRegistered()
                            }

                            code.data?.let { data ->
                                val authSessionToken = data.token ?: ""
                                // Loading is shown again because doOnNext has just hidden it; a
                                // missing token is passed on as an empty string.
                                view.showLoading()

                                scope.launch {
                                    try {
                                        checkStatusAfterLogin(
                                            authSessionToken = authSessionToken,
                                            thirdPartyProvider = totalProvider
                                        )
                                    } catch (t: Throwable) {
                                        // Failures here are only logged; the view receives no
                                        // error message.
                                        ErrorHandler.log(t)
                                    }
                                }
                            }
                        }

                        "API3242" -> {

                            // Without data this branch shows nothing.
                            code.data?.let { data ->
                                view.onThirdPartyAlreadyRegistered(data.token ?: "")
                            }
                        }

                        "API3243" -> {
                            view.showAuthenticationRequired(code.message, pendingRedirectUrl)
                            // Clearing the token means the next loginWithThirdParty call takes the
                            // empty-token path.
                            SessionManager.getInstance().accessToken = ""
                        }

                        "API3249" -> {
                            view.showErrorMessage(code.message)
                        }
                    }
                })

        // Registered so the helper can dispose of the subscription along with the others.
        addDisposable(d as Disposable)
    }

    /**
     * Starts each load independently, so their results can reach the view in any order.
     */
    fun loadSettings() {
        getRegistrationSettingToggle()
        scope.launch {
            getLoginButtonsVisibility()
        }

        if (AppConfigHelper.isEnabled(RefereeWorkSettings.LocationMember)) {
            // For example, an empty or blank scheme stores false.
            SessionManager.getInstance().hasDeepLinkScheme = deepLinkScheme.isNotBlank()
            getShopThirdPartyAuthInfo()
        }

        getLayoutTemplateData()
    }

    private fun getRegistrationSettingToggle() {
        val d = repo.getRegistrationSettingToggle()
            .subscribeWith(
                SubscriberFactory.create(
                    RegistrationToggleHandler(
                        this
                    )
                )
            )

        addDisposable(d as Disposable)
    }

    private suspend fun getLoginButtonsVisibility() {
        LoginButtonsVisibilityJob(this).run()
    }

    private fun getShopThirdPartyAuthInfo() {
        val d =
            repo.getShopThirdpartyAuthInfo(deepLinkScheme)
                .subscribeWith(SubscriberFactory.create(ProductBrandCard(this)))

        addDisposable(d as Disposable)
    }

    private fun getLayoutTemplateData() {
        val d =
            repo.getLayoutTemplateData()
                .subscribeWith(SubscriberFactory.create(LayoutTemplateCallback(this)))

        addDisposable(d as Disposable)
    }

    private suspend fun checkPhoneNumber(selectedCountry: CountryProfile, cellPhone: String, token: String?) {
        // A null status ends the check without calling the handler; a null token is sent as an
        // empty string.
        val numberStatus =
            repo.getPhoneNumberStatus(
                selectedCountry = selectedCountry,
                cellPhone = cellPhone,
                token = token ?: "",
                requestId = requestId,
            ) ?: return
        CheckPhoneNumberHandler(this).handle(numberStatus)
    }

    private fun checkStatusAfterLogin(authSessionToken: String, thirdPartyProvider: ThirdPartyAuthProvider) {
        // Not suspending: the job's run call is made directly inside the coroutine launched by the
        // caller.
        WaitingForLoginJob(this).run(authSessionToken, thirdPartyProvider)
    }
}
