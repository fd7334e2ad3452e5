/*
 * A singleton no-argument function that does nothing, usable as a default callback.
 */
package app.wallet.ui

object EmptyUnitAction2 : Function0<Unit> {
    override fun invoke() {}
}
