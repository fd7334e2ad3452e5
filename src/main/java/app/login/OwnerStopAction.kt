package app.login

import io.reactivex.functions.Action

/** Hides the login view's loading indicator. */
class OwnerStopAction(private val owner: LoginPresenter) : Action {
    override fun run() {
        // Same effect as OwnerDisposeAction; every run calls hideLoading.
        owner.view.hideLoading()
    }
}
