package app.wallet.ui

/** A theme that fails to load leaves the current (default) theme in place. */
object ThemeErrorCallback : (String) -> Unit {
    override fun invoke(errorCode: String) {}
}
