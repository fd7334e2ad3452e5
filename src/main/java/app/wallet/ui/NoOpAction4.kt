/*
 * Serves as a no-argument callback whose invoke has no effect and returns Unit.
 */
package app.wallet.ui

object NoOpAction4 : Function0<Unit> {
    override fun invoke() {
    }
}
