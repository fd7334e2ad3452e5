/*
 * A zero-argument callback that does nothing when invoked.
 */
package app.wallet.ui

internal object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
