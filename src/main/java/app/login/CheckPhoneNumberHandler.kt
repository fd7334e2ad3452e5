package app.login

import com.torlanix.data.model.login.CheckPhoneNumberResponse

/**
 * Acts on the shop's answer for the entered number: an invalid number is shown as an error, a
 * member's number is asked whether to send it a code, any other number is told it is not a member.
 */
internal class CheckPhoneNumberHandler(private val presenter: LoginPresenter) {
    fun handle(status: CheckPhoneNumberResponse) {
        val input = presenter.phoneNumberInput
        presenter.view.hideLoading()
        when {
            !status.isValid -> presenter.view.showPhoneNumberError(input.getPhoneNumber())
            status.isRegistered -> {
                presenter.loginInfo = LoginInfo(input.getPhoneNumber(), input.getCountryCode(), input.getCountryId())
                presenter.view.confirmSendCode(input.getCountryCode(), input.getPhoneNumber())
            }
            else -> presenter.view.showNotRegistered(input.getCountryCode(), input.getPhoneNumber())
        }
    }
}
