/*
 * Collects the repository's login-button visibility flow and hands each value to
 * LoginButtonsVisibilityCollector, logging any failure instead of letting it escape.
 */
package app.login

import app.error.ErrorHandler
import kotlinx.coroutines.flow.catch

internal class LoginButtonsVisibilityJob constructor(

    private val presenter: LoginPresenter,
) {
    suspend fun run() {
        try {
            // The empty catch drops errors raised upstream in the flow, so the surrounding try
            // only sees errors from getting the flow or from the collector.
            presenter.repo.getLoginButtonsVisibility()
                .catch { }
                .collect(LoginButtonsVisibilityCollector(presenter))
        } catch (t: Throwable) {
            ErrorHandler.log(t)
        }
    }
}
