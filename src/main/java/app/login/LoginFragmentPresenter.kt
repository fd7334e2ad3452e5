/*
 * Runs the login page and acts as the LoginMainView that LoginPresenter drives. onViewCreated
 * builds the presenter around this fragment, the phone input and a repository that holds the
 * captcha client, then wires the buttons. A phone login goes from Next through a captcha token to
 * the presenter, whose answers come back as the view calls below. LINE and the shop's third-party
 * login leave the app for a browser page and pick up again in onResume from flags and codes kept
 * in SessionManager. Every path that signs a member in ends in onLoginSucceeded.
 */
package app.login

import androidx.lifecycle.ViewModelProvider
import com.torlanix.module.login.fragments.LoginThirdPartyPhoneVerifyFragment
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.afterlogin.AfterLoginHelper
import app.config.RefereeWorkSettings
import app.config.ThirdPartyAuthProvider
import app.line.LineSdkEnvConfig
import app.error.CompositeDisposableHelper
import app.phone.PhoneNumberInputPresenter
import app.route.destinations.RouteBuilders
import com.torlanix.ContentFragmentHolderActivity
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.base.config.ConfigType
import com.torlanix.base.config.LoginType
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.data.model.login.LoginButtonVisibilityData
import com.torlanix.module.login.checksum.LoginChecksumFragment
import com.torlanix.module.login.fragments.LoginRegisterFragment
import com.torlanix.nineyirouter.TorlanixRouter
import com.torlanix.nineyirouter.RouteMeta
import app.session.SessionManager
import fe.CountrySelector
import kotlinx.coroutines.launch
import recaptcha.CaptchaRepository
import z4.ErrorCode

/**
 * The login page: the member enters a mobile number (of the shop's default country) and goes
 * on with Next; the shop's third-party login is offered when the shop has one.
 */
class LoginFragmentPresenter : Fragment(), LoginMainView {
    /**
     * Set only in onViewCreated; any use before that throws, because the property is lateinit.
     */
    lateinit var presenter: LoginPresenter
    private val disposables = CompositeDisposableHelper()
    private lateinit var phoneInput: PhoneNumberInputPresenter
    /**
     * Set to CellPhone on each submit and changed only through setLoginType.
     */
    private var loginType = LoginType.CellPhone
    private var configType = ConfigType.Torlanix
    /**
     * Set through setThirdPartyNewRegistered; onLoginSucceeded reads it to choose between the
     * number-verification page and the normal finish.
     */
    private var isThirdPartyNewRegistered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.login_main_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity = requireActivity()
        val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
        // Starts on the shop's default country, so the number is checked against "+886" until the
        // member picks another country.
        phoneInput = PhoneNumberInputPresenter(DEFAULT_COUNTRY)
        // The view passed here is this fragment, and the presenter's calls come back to the
        // overrides below. The return target is the "returnMeta" argument, or "returnPath" when
        // that one is missing.
        presenter = LoginPresenter(
            disposables,
            LoginMainRepository(packageInfo.versionCode, packageInfo.versionName ?: "", CaptchaRepository()),
            phoneInput,
            this,
            AfterLoginHelper(activity, arguments?.getString("returnMeta") ?: arguments?.getString("returnPath")),
            getString(R.string.ref_scheme),
        )
        val countryCode = find<TextView>(R.id.login_country_code)
        countryCode.text = "+" + DEFAULT_COUNTRY.countryCode
        // The second callback shows any country-lookup failure in a plain dialog. Only the trimmed
        // number typed so far is handed to the selector.
        countryCode.setOnClickListener {
            // Choosing another country checks the number entered so far in that country.
            CountrySelector(
                requireContext(),
                viewLifecycleOwner.lifecycleScope,
                CountryPhoneCallback(presenter),
                CountryPhoneCallback { _: ErrorCode.ErrorSource?, message: String?, _: Throwable? -> showErrorMessage(message) },
            ).show(find<EditText>(R.id.login_phone_input).text.toString().trim())
        }
        // Next reads the field again when tapped, so it does not rely on any earlier input events.
        find<Button>(R.id.login_next_button).setOnClickListener { submit() }
        val thirdParty = find<Button>(R.id.login_third_party_button)
        // The shop's own third-party login exists for store-member shops only.
        thirdParty.visibility = if (AppConfigHelper.isEnabled(RefereeWorkSettings.LocationMember)) View.VISIBLE else View.GONE
        thirdParty.setOnClickListener { loginWithThirdParty() }
        find<Button>(R.id.login_line_button).setOnClickListener { loginWithLine() }
        // The captcha that goes with each phone check needs the page's activity.
        presenter.repo.recaptchaClient.recaptchaService.value.init2(activity)
        presenter.loadSettings()
    }

    private fun loginWithThirdParty() = presenter.loginWithThirdParty(ThirdPartyAuthProvider(getString(R.string.login_main_third_party)))

    /** Back from the third-party login page with the account's token (its return link), or from LINE's with its code: the login goes on. */
    override fun onResume() {
        super.onResume()
        val session = SessionManager.getInstance()
        // A token alone does not resume the login; the waiting flag must also be set. The flag is
        // cleared before the login goes on, so a later resume does not start it a second time.
        if (session.isWaitingForThirdPartyLogin && !session.accessToken.isNullOrEmpty()) {
            session.isWaitingForThirdPartyLogin = false
            loginWithThirdParty()
        }
        // The LINE code is cleared before it is used, so each code leads to one login try only.
        session.lineAuthCode?.let { code ->
            session.lineAuthCode = null
            loginWithLineCode(code)
        }
    }

    /** LINE's login page for the shop's LINE channel; it returns to the app's scheme (host linebinding) with a code. */
    private fun loginWithLine() {
        viewLifecycleOwner.lifecycleScope.launch {
            val channelId = try {
                presenter.repo.getLineOAChannelInfo()
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled scope stops quietly; any other failure
                // shows its message and the page is not opened.
                if (e is kotlinx.coroutines.CancellationException) throw e
                return@launch showErrorMessage(e.message)
            }
            // Set before the browser opens, so the app's return through the linebinding link can
            // be matched to this request.
            SessionManager.getInstance().isWaitingForLineBinding = true
            val url = Uri.parse(LineSdkEnvConfig().webLoginPageUrl).buildUpon()
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("client_id", channelId)
                .appendQueryParameter("redirect_uri", getString(R.string.ref_scheme) + "://linebinding")
                .appendQueryParameter("scope", "profile")
                .build()
            openThirdPartyLoginPage(url.toString())
        }
    }

    /** The member whose LINE account LINE's [code] stands for is signed in. */
    private fun loginWithLineCode(code: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            showLoading()
            val token = try {
                presenter.repo.doLineLogin(code, null)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                // Loading is hidden on both the failure path and the success path before anything
                // else is shown.
                hideLoading()
                return@launch showErrorMessage(e.message)
            }
            hideLoading()
            onLoginSucceeded(token)
        }
    }

    private fun submit() {
        // Trimming here keeps the number in the same form as the one the country selector is
        // given.
        val cellPhone = find<EditText>(R.id.login_phone_input).text.toString().trim()
        phoneInput.cellPhone = cellPhone
        setLoginType(LoginType.CellPhone)
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed captcha goes on without a token; the shop then decides on the number.
            val token = runCatching { presenter.repo.recaptchaClient.fetchToken() }.getOrNull()
            presenter.submitCellPhone(phoneInput.country, cellPhone, token)
        }
    }

    override fun onDestroyView() {
        // Teardown runs before super: the presenter's job is cancelled, the captcha service opened
        // by init2 is closed, and pending Rx work is cleared.
        presenter.job.cancel()
        presenter.repo.recaptchaClient.recaptchaService.value.close()
        disposables.compositeDisposable.clear()
        super.onDestroyView()
    }

    /** The not-a-member notice was closed: the number field is cleared for another try. */
    fun onDismissDialog() {
        // Uses view?., as showLoading and hideLoading also do, so it does nothing once the view is
        // gone; find would throw in that case.
        view?.findViewById<EditText>(R.id.login_phone_input)?.setText("")
    }

    override fun showLoading() {
        view?.findViewById<View>(R.id.login_progress)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(R.id.login_progress)?.visibility = View.GONE
    }

    override fun showPhoneNumberError(message: String) {
        val error = find<TextView>(R.id.login_phone_error)
        // A blank message means an empty field; any other message is placed in the invalid-number
        // text.
        error.text = if (message.isBlank()) getString(R.string.login_main_phone_empty) else getString(R.string.login_main_phone_invalid, message)
        error.visibility = View.VISIBLE
    }

    override fun showNotRegistered(countryCode: String, cellPhone: String) {
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.login_main_not_registered, countryCode, cellPhone))
            .setPositiveButton(R.string.login_main_register, MultiActionClickListener(this, 0))
            .setNegativeButton(android.R.string.cancel, DismissClickListener(this))
            .show()
    }

    override fun goToVerifyCode(countryCode: String, cellPhone: String) {
        Toast.makeText(requireContext(), getString(R.string.login_main_verify_code_sent, countryCode, cellPhone), Toast.LENGTH_SHORT).show()
        // The route is stored in request before navigating, so navigator can open the same
        // verification page again.
        request = RouteBuilders.loginChecksumRoute(cellPhone, phoneInput.country.id, countryCode, "CellPhone", true, false, null, true)
        navigator.navigate(request)
    }

    /** The verification-code page last opened, which [navigator] opens again. */
    var request: RouteMeta? = null
    /**
     * Returns this fragment, so navigator.navigate runs the method below.
     */
    val navigator get() = this

    fun navigate(request: RouteMeta?) {
        // LoginChecksumFragment.REQUEST_CODE lets onActivityResult know the result comes from the
        // verification page.
        request?.navigate(requireActivity(), LoginChecksumFragment.REQUEST_CODE)
    }

    override fun goToRegistration(countryCode: String, countryName: String, cellPhone: String) {
        TorlanixRouter.route(LoginRegisterFragment.ROUTE).withArgs {
            it.args.putString(LoginRegisterFragment.COUNTRY_CODE, countryCode)
            it.args.putInt(LoginRegisterFragment.AREA_CODE, phoneInput.country.id)
            it.args.putString(LoginRegisterFragment.CELL_PHONE, cellPhone)
        }.navigate(requireActivity(), LoginRegisterFragment.REQUEST_CODE)
    }

    override fun confirmSendCode(countryCode: String, cellPhone: String) {
        // Clears any earlier number error before asking. Cancel only closes the dialog, and OK
        // goes on through ConfirmClickListener with action 1.
        find<TextView>(R.id.login_phone_error).visibility = View.GONE
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.login_main_send_code, countryCode, cellPhone))
            .setPositiveButton(R.string.login_main_ok, app.dialogs.ConfirmClickListener(this, 1))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** The member signed in on the verification-code page: the login goes on as any other does. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result from the verification page or a successful registration counts as signed in.
        // The token is then read from the session and becomes "" when missing.
        val signedIn = LoginChecksumFragment.isSignedIn(requestCode, resultCode) ||
            (requestCode == LoginRegisterFragment.REQUEST_CODE && resultCode == Activity.RESULT_OK)
        if (signedIn) onLoginSucceeded(SessionManager.getInstance().memberToken.orEmpty())
        else @Suppress("DEPRECATION") super.onActivityResult(requestCode, resultCode, data)
    }

    override fun setConfigType(type: ConfigType) {
        configType = type
    }

    override fun resetState() {
        find<TextView>(R.id.login_phone_error).visibility = View.GONE
    }

    override fun setSelectedCountry(country: CountryProfile, cellPhone: String) {
        phoneInput.country = country
        phoneInput.cellPhone = cellPhone
        // For example, a country whose code is "81" shows "+81" in the label.
        find<TextView>(R.id.login_country_code).text = "+" + country.countryCode
    }

    override fun setLoginType(type: LoginType) {
        loginType = type
    }

    override fun onStartThirdPartyLogin() {
        find<TextView>(R.id.login_phone_error).visibility = View.GONE
    }

    override fun openThirdPartyLoginPage(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun setThirdPartyNewRegistered(isNewRegistered: Boolean) {
        isThirdPartyNewRegistered = isNewRegistered
    }

    override fun onNewMemberRegistered() {
        Toast.makeText(requireContext(), R.string.login_main_registered, Toast.LENGTH_SHORT).show()
    }

    override fun onThirdPartyAlreadyRegistered(token: String) {
        onLoginSucceeded(token)
    }

    override fun showAuthenticationRequired(message: String?, url: String?) {
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.login_main_ok) { _, _ -> url?.let { openThirdPartyLoginPage(it) } }
            .show()
    }

    override fun showErrorMessage(message: String?) {
        AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(R.string.login_main_ok, null).show()
    }

    /** The shop's banner on the login page; a click opens its target as layout templates open. */
    override fun showLayoutTemplate(data: LayoutTemplateData) {
        val banner = find<TextView>(R.id.login_template_text)
        banner.visibility = View.VISIBLE
        banner.setOnClickListener {
            // The click passes the shop id and the template data to ContentFragmentHolderActivity
            // under the layout-template action.
            startActivity(
                Intent(requireContext(), ContentFragmentHolderActivity::class.java)
                    .setAction("com.torlanix.LAYOUT_TEMPLATE_TARGET")
                    .putExtra(".shopId", AppConfigHelper.getShopId())
                    .putExtra("com.torlanix.extra.layoutTemplateData", data)
            )
        }
    }

    override fun showLoginButtons(data: LoginButtonVisibilityData) {
        // The remote-config answer can arrive after the view is destroyed; find would throw then,
        // so the call returns early.
        if (view == null) return
        // The app holds no Facebook sign-in (nothing gets a Facebook token for LoginMainRepository.doFacebookLogin): its button stays hidden.
        find<View>(R.id.login_facebook_button).visibility = View.GONE
        // The LINE button is shown only when the remote config allows it.
        find<View>(R.id.login_line_button).visibility = if (data.isLineLoginVisible) View.VISIBLE else View.GONE
    }

    override fun onLoginSucceeded(token: String) {
        if (isThirdPartyNewRegistered) {
            // A member the third-party login has just registered is asked to verify their number first.
            val login = ViewModelProvider(requireActivity())[LoginThirdPartyPhoneVerifyFragment.LoginViewModel::class.java]
            login.token = token
            login.afterLogin = presenter.afterLoginHelper
            parentFragmentManager.beginTransaction().replace(R.id.content_frame, LoginThirdPartyPhoneVerifyFragment()).commit()
            return
        }
        // A member who has just registered was already welcomed.
        if (!isThirdPartyNewRegistered) Toast.makeText(requireContext(), R.string.login_main_success, Toast.LENGTH_SHORT).show()
        // The after-login helper finishes the sign-in with the token and the return target set in
        // onViewCreated.
        presenter.afterLoginHelper.onLoginSucceeded(token)
    }

    /**
     * Throws when there is no view or no view with that id, so only callers that run while the
     * view exists use it.
     */
    private fun <T : View> find(id: Int): T = requireView().findViewById<T>(id)!!

    companion object {
        /** The shop's own country, whose numbers the page takes. */
        val DEFAULT_COUNTRY = CountryProfile(1, "886", "Taiwan")
    }
}
