/*
 * Serves as a () -> Unit callback whose invoke returns at once without doing anything.
 */
package app.wallet.ui

object NoOpUnitAction : () -> Unit {
    override fun invoke() {
    }
}
