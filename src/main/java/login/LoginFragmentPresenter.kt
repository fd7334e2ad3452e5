package login

/** The login page, as the login pages' click listeners name it. */
typealias LoginFragmentPresenter = app.login.LoginFragmentPresenter
