package app.login

import io.reactivex.functions.Action

/** Hides the login view's loading indicator. */
class OwnerDisposeAction(private val owner: LoginPresenter) : Action {
    override fun run() {
        // Used with doFinally, so loading clears after success, error or disposal.
        owner.view.hideLoading()
    }
}
