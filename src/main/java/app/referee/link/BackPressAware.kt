package app.referee.link

/**
 * A fragment that may handle a back press itself; true when it did.
 */
interface BackPressAware {
    fun handleBackPress(): Boolean
}
