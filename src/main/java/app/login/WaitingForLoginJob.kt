package app.login

import app.config.ThirdPartyAuthProvider
import app.error.ErrorHandler
import kotlinx.coroutines.launch

/**
 * Logs in with the session token that the third-party check gave; on success the member is
 * signed in, otherwise the shop's message is shown.
 */
internal class WaitingForLoginJob(private val presenter: LoginPresenter) {
    fun run(authSessionToken: String, provider: ThirdPartyAuthProvider) {
        presenter.scope.launch {
            try {
                val result = presenter.repo.doThirdPartyLogin(authSessionToken, null)
                presenter.view.hideLoading()
                val token = result?.data
                if (result?.returnCode == "API0001" && token != null) {
                    presenter.view.onLoginSucceeded(token)
                } else {
                    presenter.view.showErrorMessage(result?.message ?: provider.name)
                }
            } catch (t: Throwable) {
                presenter.view.hideLoading()
                ErrorHandler.handleError(t)
            }
        }
    }
}
