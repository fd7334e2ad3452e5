/*
 * A zero-argument signal that does nothing when invoked.
 */
package app.wallet.ui

internal object NoOpSignal : () -> Unit {
    override fun invoke() = Unit
}
