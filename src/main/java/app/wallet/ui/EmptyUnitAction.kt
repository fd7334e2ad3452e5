/*
 * A zero-argument action that does nothing, for use where a callback is required but no work is
 * wanted.
 */
package app.wallet.ui

object EmptyUnitAction : () -> Unit {
    override fun invoke() {
    }
}
