/*
 * Boolean callback that ignores its argument and does nothing.
 */
package app.wallet.ui

private object NoOpBooleanCallback: (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {

    }
}
