package app.login

import com.torlanix.base.config.ConfigType
import com.torlanix.base.config.LoginType
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.data.model.layout.LayoutTemplateData
import com.torlanix.data.model.login.LoginButtonVisibilityData

/** The login page as LoginPresenter drives it. */
interface LoginMainView {
    fun setConfigType(type: ConfigType)
    fun resetState()
    fun setSelectedCountry(country: CountryProfile, cellPhone: String)
    fun showLoading()
    fun showProgress() = showLoading()
    fun hideLoading()
    fun showPhoneNumberError(message: String)
    fun showNotRegistered(countryCode: String, cellPhone: String)
    fun goToVerifyCode(countryCode: String, cellPhone: String)
    /** Opens the registration page for a number that is not a member's yet. */
    fun goToRegistration(countryCode: String, countryName: String, cellPhone: String)
    /** Asks whether to send a code to the member's number; yes goes on with ConfirmClickListener. */
    fun confirmSendCode(countryCode: String, cellPhone: String)
    fun setLoginType(type: LoginType)
    fun onStartThirdPartyLogin()
    fun openThirdPartyLoginPage(url: String)
    fun setThirdPartyNewRegistered(isNewRegistered: Boolean)
    fun onNewMemberRegistered()
    fun onThirdPartyAlreadyRegistered(token: String)
    fun showAuthenticationRequired(message: String?, url: String?)
    fun showErrorMessage(message: String?)
    fun showLayoutTemplate(data: LayoutTemplateData)
    fun showLoginButtons(data: LoginButtonVisibilityData)
    fun onLoginSucceeded(token: String)
}
