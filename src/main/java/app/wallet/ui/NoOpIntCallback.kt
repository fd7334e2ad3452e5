/*
 * Int callback that ignores its argument and does nothing.
 */
package app.wallet.ui

private object NoOpIntCallback: (Int) -> Unit {
    override fun invoke(p1: Int) {

    }
}
