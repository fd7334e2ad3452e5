/*
 * Wraps a no-argument action in its own function object, which just runs that action.
 */
package app.wallet.ui

class RunAndReturnUnit(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
