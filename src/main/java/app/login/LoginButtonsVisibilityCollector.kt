package app.login

import com.torlanix.data.model.login.LoginButtonVisibilityData
import kotlinx.coroutines.flow.FlowCollector

/** Shows or hides the third-party login buttons as the remote config says. */
internal class LoginButtonsVisibilityCollector(private val presenter: LoginPresenter) : FlowCollector<LoginButtonVisibilityData> {
    override suspend fun emit(value: LoginButtonVisibilityData) {
        presenter.view.showLoginButtons(value)
    }
}
