/*
 * Wraps a no-argument callback as a function object forwarding each call.
 */
package app.wallet.ui

internal class InvokeCallbackAction(private val callback: () -> Unit) : () -> Unit {

    override fun invoke() = callback()
}
