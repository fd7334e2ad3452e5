/*
 * Wraps a no-argument lambda in a class instance that runs it when invoked.
 */
package app.wallet.ui

class FunctionThunk(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
