/*
 * A zero-argument listener that does nothing when invoked.
 */
package app.wallet.ui

internal object NoOpListener : () -> Unit {
    override fun invoke() = Unit
}
