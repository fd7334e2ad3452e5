package app.login

import com.torlanix.data.model.login.CheckPhoneNumberResponse

/**
 * Acts on the shop's answer for the entered number: an invalid number is shown as an error, a
 * member's number goes on to the verification code, any other number is told it is not a member.
 */
internal class CheckPhoneNumberHandler(private val presenter: LoginPresenter) {
    fun handle(status: CheckPhoneNumberResponse) {
        val input = presenter.phoneNumberInput
        presenter.view.hideLoading()
        when {
            !status.isValid -> presenter.view.showPhoneNumberError(input.getPhoneNumber())
            status.isRegistered -> presenter.view.goToVerifyCode(input.getCountryCode(), input.getPhoneNumber())
            else -> presenter.view.showNotRegistered(input.getCountryCode(), input.getPhoneNumber())
        }
    }
}
