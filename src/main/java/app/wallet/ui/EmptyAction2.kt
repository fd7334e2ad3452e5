/*
 * Shared no-op callback for any slot that needs a () -> Unit.
 */
package app.wallet.ui

internal object EmptyAction2 : () -> Unit {
    override fun invoke() = Unit
}
